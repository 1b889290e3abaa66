/*
 * Checks the state the game activity sets up on launch. The content's first child must be a
 * Cocos2dx GL surface view, and it must be that class's singleton instance. An INSTALL_SHORTCUT
 * broadcast must carry the game's name, its launcher icon resource and a launch intent back to
 * GameActivity. The device must report payment providers 1, 2, 4, 5 and 6.
 */
package com.cybelix.game.android.zhajinhua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.cybelix.game.client.payment.PaymentJavaExports;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void startShowsGameViewInstallsShortcutAndRegistersProviders() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(Cocos2dxGLSurfaceView.getInstance() == content.getChildAt(0));

		Intent shortcut = null;
		// The last matching broadcast wins; if none was sent, shortcut stays null and the name
		// assertion throws.
		for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				shortcut = sent;
			}
		}
		assertEquals("斗牛", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("com.cybelix.game.android.douniu:drawable/ic_launcher", icon.resourceName);
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());

		// CTEStore 1, bank card 2, MM 4, 360 5, Unicom 6
		assertArrayEquals(new int[] { 1, 2, 4, 5, 6 }, PaymentJavaExports.getDeviceSupportedProviders());
	}
}
