/*
 * Plain holder for a payment order: card number, bank, phone and type, plus order id, amount,
 * currency, token and extra data, all as strings.
 */
package com.unionpay.upomp.bypay.handler;

/**
 * 支付订单类
 */
public class PayOrder {
	
	// 卡信息
	private String cardNo = "";
	/**
	 * Every field starts as an empty string, so values that were never set read as "" rather than
	 * null.
	 */
	private String bankName = "";
	private String phone = "";
	private String cardType = "";
	
	/**
	 * Of the order fields, only orderId and amount have getters; currency, token and extra can
	 * only be set.
	 */
	private String orderId = "";
	private String amount = "";
	private String currency = "";
	private String token = "";
	private String extra = "";
	
	private AppSettings config;
	
	public String getOrderId() {
		return orderId;
	}
	
	public void setConfig(AppSettings config) {
		this.config = config;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getAmount() {
		return amount;
	}
	
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public String getCardNo() {
		return cardNo;
	}
	
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
	public String getBankName() {
		return bankName;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	
	public String getCardType() {
		return cardType;
	}
	
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
}
