/*
 * Holds card, contact, order and session values for a payment and exposes only setters. Every
 * String field starts as "", so an unset value is empty rather than null, while the Account
 * reference starts as null.
 */
package com.unionpay.upomp.bypay.handler;

public class PayData {
	private String cardNumber = "";
	/**
	 * The only field that is not a String; it stays null until setSession is called.
	 */
	private Account session;
	private String holderName = "";
	private String expiryYear = "";
	private String expiryMonth = "";
	private String cvn2 = "";
	private String phone = "";
	private String idNumber = "";
	private String bankCode = "";
	private String merchantId = "";
	private String orderId = "";
	private String orderTime = "";
	private String amount = "";
	private String currency = "";
	private String token = "";
	private String sessionId = "";
	private String signature = "";
	private String pluginVersion = "";
	private String channel = "";
	private String remark = "";
	private String extra = "";
	private String returnUrl = "";

	/**
	 * Stores the reference as given, so the Account object is shared with the caller.
	 */
	public void setSession(Account session) {
		this.session = session;
	}

	/**
	 * Like every setter here, this assigns without any check, so passing null replaces the empty
	 * default with null.
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setExpiryYear(String expiryYear) {
		this.expiryYear = expiryYear;
	}

	public void setExpiryMonth(String expiryMonth) {
		this.expiryMonth = expiryMonth;
	}

	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
}
