/*
 * Retry button for a dialog: it starts a new LoadCardsTask for the activity of the DeleteCardTask
 * it was built with, then dismisses the dialog.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.DialogInterface;

import com.unionpay.upomp.bypay.activity.LoadCardsTask;

/**
 * 对话框按钮：重新执行加载任务
 * */
class RetryClickListener implements DialogInterface.OnClickListener {
	final DeleteCardTask host;
	
	// 构造函数
	RetryClickListener(DeleteCardTask host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		new LoadCardsTask(this.host.activity).execute(new Integer[0]);
		dialog.dismiss();
	}
}
