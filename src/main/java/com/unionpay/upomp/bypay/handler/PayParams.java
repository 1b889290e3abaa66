/*
 * Carries the values entered for one payment, such as title, amount, card number, expiry, CVN2,
 * PIN, bank name, mobile and protocol, each with a getter and setter. Strings start empty rather
 * than null, while the items and options lists start null, and options has a setter but no getter
 * here.
 */
package com.unionpay.upomp.bypay.handler;

import java.util.List;

public class PayParams {
	/**
	 * Raw List, so callers must cast the elements that getItems returns; it is null until setItems
	 * is called.
	 */
	private List items;
	private String title = "";
	private List options;
	private String amount = "";
	private String cardNo = "";
	private String expiry = "";
	private String cvn2 = "";
	private String pin = "";
	private String bankName = "";
	private String mobile = "";
	private String protocol = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOptions(List options) {
		this.options = options;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getExpiry() {
		return expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public String getCvn2() {
		return cvn2;
	}

	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public List getItems() {
		return items;
	}

}
