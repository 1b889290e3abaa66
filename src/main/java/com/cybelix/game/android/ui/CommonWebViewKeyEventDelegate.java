/*
 * Declares a single callback that receives a web view's key code and key event and returns a
 * boolean.
 */
package com.cybelix.game.android.ui;

import android.view.KeyEvent;

public interface CommonWebViewKeyEventDelegate {
	boolean onKeybackClicked(int keycode, KeyEvent event);
}
