package com.qihoo.sdk.utils;

import android.content.Context;

import com.cybelix.game.android.utils.UIThread;

import qihoo.msdk.QOAuth2;

/**
 * Fetches the signed-in user's fields on a worker thread; the listener gets them (null on failure) on the UI thread
 * unless the task was cancelled first.
 */
public class QihooUserInfoTask {

	private volatile boolean mCancelled = false;

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	public void doRequest(Context context, final String accessToken, final String appKey,
			final QihooUserInfoListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				QihooUserInfo info = new QihooUserInfo();
				try {
					info.putAll(new QOAuth2(appKey, null).userMe(accessToken));
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}
				final QihooUserInfo result = info;
				UIThread.run(new Runnable() {
					@Override
					public void run() {
						if (!mCancelled) {
							listener.onGotUserInfo(result);
						}
					}
				});
			}
		}).start();
	}

	public void doCancel() {
		mCancelled = true;
	}
}
