/*
 * The game activity for this package: it loads the native "game" library, adds a launcher shortcut
 * and payment setup when created, and builds the OpenGL surface the engine draws on.
 */
package com.cybelix.game.android.zhajinhua;

import android.content.Context;

import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.client.payment.PayOrderManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends GameActivityBase {

	private static final String TAG = GameActivity.class.getName();

    static {
        // The library loads once, when the class is first initialised, so it is ready before any
        // native call.
        System.loadLibrary("game");
    }

    @Override
	protected void onCreateOnUIThread(Context ctx) {
		super.onCreateOnUIThread(ctx);

		// The icon is looked up by name at runtime, so the id is 0 if no "ic_launcher" drawable
		// exists in this package.
		int iconDrawableId = ctx.getResources().getIdentifier("ic_launcher", "drawable", ctx.getPackageName());
        this.installShortcut(iconDrawableId, GameActivity.class);

        PayOrderManager.configPaymentSetup();
	}
    
    @Override
    protected void onCreateInBackground() {
    	super.onCreateInBackground();
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	// The config chooser asks for 5-6-5 colour bits, no alpha, a 16-bit depth buffer and an
    	// 8-bit stencil buffer.
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

    	// request a stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

    	return glSurfaceView;
    }

}
