package com.unionpay.upomp.bypay.handler;

/**
 * The register reply: its code and text, the new user's login name and welcome text.
 */
public class RegisterResponse {
	private String respCode = "";
	private String respDesc = "";
	private String loginName = "";
	private String welcome = "";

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

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getWelcome() {
		return welcome;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}
}
