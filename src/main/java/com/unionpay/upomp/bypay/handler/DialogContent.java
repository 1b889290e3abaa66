package com.unionpay.upomp.bypay.handler;

/**
 * Text holder for a dialog. The string fields start as "", so the getters return empty rather than
 * null unless a setter was passed null.
 */
public class DialogContent {
	private String title = "";
	private String message = "";
	private String detail = "";
	private String hint = "";
	private String tip = "";
	private String remark = "";
	/**
	 * Stored through setAccount but never read in this class.
	 */
	private AppSettings account;

	public String getMessage() {
		return message;
	}

	public void setAccount(AppSettings account) {
		this.account = account;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHint() {
		return hint;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTip() {
		return tip;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
