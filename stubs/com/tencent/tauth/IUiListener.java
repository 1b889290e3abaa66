/* Stand-in for Tencent's open SDK listener (the vendor SDK is not available). */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
