package com.unionpay.upomp.bypay.handler;

/**
 * The reply to leaving the plug-in (UserExit.Rsp). The string fields start as "", so the getters return empty rather than
 * null unless a setter was passed null.
 */
public class UserExitResponse {
	private String title = "";
	private String register = "";
	private String detail = "";
	private String respCode = "";
	private String respDesc = "";
	private String remark = "";
	/**
	 * Stored through setAccount but never read in this class.
	 */
	private AppSettings account;

	public String getRegister() {
		return register;
	}

	public void setAccount(AppSettings account) {
		this.account = account;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRegister(String register) {
		this.register = register;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
}
