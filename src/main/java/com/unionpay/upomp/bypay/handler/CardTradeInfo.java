/*
 * Holds the details of one card trade as strings, filled in through setters. Only the token can be
 * read back.
 */
package com.unionpay.upomp.bypay.handler;

public class CardTradeInfo {

	/**
	 * Every field starts as an empty string, so a field that is never set reads as "" and not
	 * null.
	 */
	private String bankName = "";
	private String cardNo = "";
	private String orderId = "";
	private String amount = "";
	private String currency = "";
	private String merchantId = "";
	private String phone = "";
	private String idNo = "";
	private String holderName = "";
	private String expireDate = "";
	private String token = "";
	private String sessionId = "";

	public void setToken(String token) {
		this.token = token;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * Returns "" until setToken is called, or whatever value was last passed in, including null.
	 */
	public String getToken() {
		return token;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
