package com.unionpay.upomp.bypay.handler;

/**
 * The change-phone reply: ResultBean's code, message and token (the login name), with the new
 * phone number in its extra, null when the phone did not change.
 */
public class EditInfoResult extends ResultBean {
	public String getMobileNumber() {
		return getExtra();
	}
}
