/*
 * Runs update checks as CheckTask background jobs and broadcasts each completed check to
 * java.util.Observable observers. Only one check is tracked in currentTask; starting another
 * cancels an unfinished one, and CheckTask clears the field when it completes uncancelled.
 * Subclasses supply the default item list plus hooks for status and has-update changes.
 */
package com.mimeren.browser.update.base;

import android.content.Context;

import com.mimeren.browser.update.UpdateListener;
import com.mimeren.browser.util.Logger;
import com.mimeren.browser.util.TaskStatus;

import java.io.File;
import java.util.List;
import java.util.Observable;

public abstract class BaseUpdateManager extends Observable {

	protected UpdateFetcher fetcher;
	public UpdateListener listener;
	public final Context context;
	protected final File cacheDir;

	/**
	 * Holds the latest started check until it completes uncancelled.
	 */
	CheckTask currentTask;

	public BaseUpdateManager(UpdateFetcher fetcher, UpdateListener listener, Context context) {
		this.fetcher = fetcher;
		this.listener = listener;
		this.context = context;
		this.cacheDir = context.getDir("updatemanager", Context.MODE_PRIVATE);
	}

	public boolean isRunning() {
		return currentTask != null && !currentTask.isCancelled();
	}

	public void checkUpdate(boolean fromUser, TaskCallback callback) {
		// onUpdateResult fires right after starting, before the background check completes, and
		// also when a subclass skips the check.
		startCheck(fromUser, callback, null);
		if (listener != null) {
			listener.onUpdateResult(fromUser);
		}
	}

	public void startCheck(boolean fromUser, TaskCallback callback, List updateItems) {
		if (currentTask != null && currentTask.getStatus() != TaskStatus.FINISHED) {
			currentTask.cancel(true);
		}
		currentTask = new CheckTask(this, fromUser, callback, updateItems);
		try {
			currentTask.execute(new Void[0]);
		} catch (Exception e) {
			Logger.info(e);
		}
	}

	public abstract List getUpdateItems();

	public void onStatusChanged(int status) {
		// override to update status
	}

	public void setHasUpdate(boolean hasUpdate) {
		// override to update hasUpdate status
	}

	// makes setChanged() reachable for CheckTask within this package
	@Override
	protected void setChanged() {
		super.setChanged();
	}
}
