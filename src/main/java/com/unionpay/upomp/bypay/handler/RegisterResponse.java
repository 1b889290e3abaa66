package com.unionpay.upomp.bypay.handler;

/**
 * The register reply: its code and text, the new user's login name (cvn) and welcome text
 * (smsCode).
 */
public class RegisterResponse {
	private String respCode = "";
	private String respDesc = "";
	private String cvn = "";
	private String smsCode = "";

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public String getCvn() {
		return cvn;
	}

	public void setCvn(String cvn) {
		this.cvn = cvn;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
