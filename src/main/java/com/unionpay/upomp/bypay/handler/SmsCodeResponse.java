/*
 * Plain holder for a response. The constructor sets all seven String fields to "", so their
 * getters return null only if a setter was given null, while result starts null. Only message,
 * respCode and respDesc can be read back; code, extra, flag, tag and result are only written.
 */
package com.unionpay.upomp.bypay.handler;

/**
 * 支付响应类
 */
public class SmsCodeResponse {
	private String code;

	private String message;

	private String respCode;

	private String extra;

	private String flag;

	private String tag;

	private String respDesc;

	private AppSettings result;

	public SmsCodeResponse() {
		code = "";
		message = "";
		extra = "";
		respCode = "";
		respDesc = "";
		flag = "";
		tag = "";
	}

	public String getMessage() {
		return message;
	}

	public void setResult(AppSettings result) {
		this.result = result;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

}
