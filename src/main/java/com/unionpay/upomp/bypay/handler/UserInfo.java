/*
 * Holds user-facing text fields and an AppSettings reference, set through setters. Only the body
 * and footer can be read back.
 */
package com.unionpay.upomp.bypay.handler;

public class UserInfo {
	/**
	 * All text fields start as "", while account stays null until setAccount is called.
	 */
	private String headline = "";
	private String subtitle = "";
	private String body = "";
	private String footer = "";
	private String note = "";
	private String extra = "";
	private String code = "";
	private AppSettings account;

	/**
	 * Returns "" unless setBody has been called.
	 */
	public String getBody() {
		return body;
	}

	public void setAccount(AppSettings account) {
		this.account = account;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getFooter() {
		return footer;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

}
