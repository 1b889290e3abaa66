/*
 * Value object for a trade's details: date, time, amount, merchant name, description, notify and
 * return URLs, currency and bank name. Each field defaults to an empty string, so an unset field
 * is never read as null. Date, time, amount, currency, return URL and bank name have getters.
 * Merchant name, description and notify URL can only be set here, not read. As the card check's
 * reply it also carries ResultBean's code, message and token (the card's), its card type code
 * and the bank's name.
 */
package com.unionpay.upomp.bypay.handler;

public class PayResult extends ResultBean {
	
	private String tradeDate = "";
	private String tradeTime = "";
	private String amount = "";
	private String merchantName = "";
	private String description = "";
	private String notifyUrl = "";
	private String currency = "";
	private String returnUrl = "";
	private String bankName = "";
	
	/**
	 * The no-argument constructor leaves every field empty; values arrive one by one through the
	 * setters.
	 */
	public PayResult() {}
	
	public String getTradeDate() {
		return tradeDate;
	}
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCurrency() {
		return currency;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public String getReturnUrl() {
		return returnUrl;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankName() {
		return bankName;
	}

	/** The card check's type code: "00" credit, "01" debit, "02" stored value. */
	private String cardTypeCode = "";

	public String getCardTypeCode() {
		return cardTypeCode;
	}
	public void setCardTypeCode(String cardTypeCode) {
		this.cardTypeCode = cardTypeCode;
	}
}
