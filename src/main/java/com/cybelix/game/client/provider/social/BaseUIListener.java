package com.cybelix.game.client.provider.social;

import android.content.Context;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Tencent SDK listener whose results are ignored unless a subclass overrides them; errors are logged.
 */
public class BaseUIListener implements IUiListener {

	private static final String TAG = BaseUIListener.class.getSimpleName();

	protected final Context mContext;

	public BaseUIListener(Context context) {
		mContext = context;
	}

	@Override
	public void onComplete(Object response) {
	}

	@Override
	public void onError(UiError e) {
		Log.e(TAG, "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
	}

	@Override
	public void onCancel() {
	}
}
