package com.cybelix.game.android.app;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Calls from the Java side into the native game. The Safe wrappers run the native calls on the GL thread.
 */
public class ClientBaseNativeLib {

	static native void onWebViewBackClicked();

	static native void onJsEvent(String code, String jsonParams);

	public static void onWebViewBackClickedSafe() {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				ClientBaseNativeLib.onWebViewBackClicked();
			}
		});
	}

	public static void onJsEventSafe(final String code, final String jsonParams) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				ClientBaseNativeLib.onJsEvent(code, jsonParams);
			}
		});
	}
}
