/*
 * Receives a new channel name on the IntentService worker thread and ignores a missing or empty
 * extra. A valid name is saved with ChannelUtil, and then the process is killed so it restarts
 * with that channel.
 */
package com.mimeren.eshore.ctsdk;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.imageloader.ChannelUtil;

/**
 * 接收新的渠道号，保存后杀掉进程以便重启
 */
public class ChannelService extends IntentService {
	private static final String TAG = "ChannelService";
	/**
	 * 构造方法
	 */
	public ChannelService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String channelName =  intent.getStringExtra("channel_name");
		if (TextUtils.isEmpty(channelName)) {
			AppLog.debug(TAG, "invalid channel name received: "+channelName);
			return;
		}
		
		ChannelUtil.saveChannel(getApplicationContext(), channelName);
		//杀掉进程
		AppLog.info(TAG, "change channel name received: "+channelName+", save it and restart the process");
		// Saving happens before this call because nothing after it runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
