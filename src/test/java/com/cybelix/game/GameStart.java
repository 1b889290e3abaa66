/*
 * Boots the game's launcher activity under Robolectric and drains the main looper. It then prints
 * the activity title and a recursive dump of the view tree. It also prints every broadcast the app
 * sent, with its shortcut name extra, and the payment provider codes the device reports. start()
 * drives the run, and print() walks the decor view depth-first, adding two spaces of indent per
 * level.
 */
package com.cybelix.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybelix.game.android.zhajinhua.GameActivity;
import com.cybelix.game.client.payment.PaymentJavaExports;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the launcher activity under Robolectric, the host, and prints what its screen
 * shows. Run with: mvn -q -B test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// setup() runs the create, start and resume steps; idling the main looper after it lets
		// posted work finish before the screen is dumped.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getTitle() + " (" + activity.getClass().getName() + ")");
		print(activity.getWindow().getDecorView(), "  ");
		for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			System.out.println("broadcast: " + sent.getAction() + " name=" + sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		}
		System.out.println("payment providers: " + Arrays.toString(PaymentJavaExports.getDeviceSupportedProviders()));
	}

	static void print(View view, String indent) {
		// Only TextView and its subclasses, such as buttons and edit fields, get their text
		// quoted; other views print only class name and size.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight() + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
