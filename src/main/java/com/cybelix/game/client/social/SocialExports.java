package com.cybelix.game.client.social;

import com.cybelix.game.android.utils.UIThread;

public class SocialExports {

	static final String TAG = SocialExports.class.getSimpleName();
	
	/**
	 * provider and userid are not passed on, so only platform and text reach the delayed task.
	 */
	public static void shareText(int platform, String provider, String text, String userid) {
		// Runs on the UI thread after a short delay.
		UIThread.runDelayed(new SocialExports$1(platform, text), 50);
	}
}
