package com.cybelix.game.client.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.android.utils.Log;
import com.cybelix.game.android.utils.UIThread;

public class SocialExports {

	static final String TAG = SocialExports.class.getSimpleName();
	
	/**
	 * provider and userid are not passed on, so only platform and text reach the delayed task.
	 */
	public static void shareText(int platform, String provider, String text, String userid) {
		// Runs on the UI thread after a short delay.
		UIThread.runDelayed(new ShareTextTask(platform, text), 50);
	}

	/**
	 * Sends the text on the UI thread: by SMS for LoginManager.SMS, any other platform is only logged.
	 */
	static final class ShareTextTask implements Runnable {
		/**
		 * These are held at construction because run executes later.
		 */
		final int platform;
		final String message;
		
		ShareTextTask(int platform, String message) {
			this.platform = platform;
			this.message = message;
		}

		@Override
		public void run() {
			Activity activity = GameActivityBase.getInstance();
			switch (platform) {
			case LoginManager.SMS: {
				// With no number after smsto:, the user picks the recipient, and sms_body
				// prefills the text.
				final Uri SMS_URI = Uri.parse("smsto:");
				Intent intent = new Intent(Intent.ACTION_SENDTO, SMS_URI);
				intent.putExtra("sms_body", message);
				// With no app for smsto: nothing is shared, and the failure is logged.
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e(SocialExports.TAG, "no app can send sms: " + e.getMessage());
				}
			} break;
			default: {
				Log.e(SocialExports.TAG, "can't support platform login type:" + platform);
			}
			}
		}
	}
}
