/*
 * A callback that receives a QihooUserInfo once it has been obtained.
 */
package com.qihoo.sdk.utils;

public interface QihooUserInfoListener {
	void onGotUserInfo(QihooUserInfo info);
}
