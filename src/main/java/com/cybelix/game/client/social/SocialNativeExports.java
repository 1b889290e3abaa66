/*
 * Each Safe method wraps one native callback in a runnable queued on the Cocos2d-x GL surface
 * view. This makes the native code run on the GL thread rather than the caller's. The arguments
 * are captured as finals and passed on unchanged.
 */
package com.cybelix.game.client.social;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 提供给原生代码调用的接口: social results, run on the GL thread.
 */
public class SocialNativeExports {

	static native void onStartWPAFinished(String uin, int result);
	static native void onStartWPAGroupFinished(String uin, int result);
	static native void onGetWPAUserOnlineStateFinished(String uin, int online);

	public static void onStartWPAFinishedSafe(final String uin, final int result) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				SocialNativeExports.onStartWPAFinished(uin, result);
			}
		});
	}

	public static void onStartWPAGroupFinishedSafe(final String uin, final int result) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				SocialNativeExports.onStartWPAGroupFinished(uin, result);
			}
		});
	}

	public static void onGetWPAUserOnlineStateFinishedSafe(final String uin, final int online) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				SocialNativeExports.onGetWPAUserOnlineStateFinished(uin, online);
			}
		});
	}
}
