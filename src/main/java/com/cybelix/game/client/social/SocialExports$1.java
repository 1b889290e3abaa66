package com.cybelix.game.client.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.android.utils.Log;

final class SocialExports$1 implements Runnable {
			/**
			 * These are held at construction because run executes later.
			 */
			final int platform;
			final String message;
			
			SocialExports$1(int platform, String message) {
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
