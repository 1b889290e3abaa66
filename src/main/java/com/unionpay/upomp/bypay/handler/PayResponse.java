/*
 * Holds a payment response as strings that default to empty and are filled through setters.
 * SubmitTask reads six of them back: the signature, time, sequence and settlement date go into the
 * saved record, and the response code and description choose which screen follows. The debit-card
 * payment also reads the order id, phone, card number and CVN. The remaining fields can be set but are not read here.
 */
package com.unionpay.upomp.bypay.handler;

/**
 * 支付输出参数
 */
public class PayResponse {

	private AppSettings header;
	private String signature = "";
	private String merchantId = "";
	private String orderId = "";
	private String timestamp = "";
	private String nonce = "";
	private String amount = "";
	private String currency = "";
	private String payAccount = "";
	private String bankId = "";
	private String cardType = "";
	private String expiry = "";
	private String cvv = "";
	private String phone = "";
	/**
	 * On success, SubmitTask copies this value into PayConfig.fillCvn.
	 */
	private String transTime = "";
	/**
	 * On success, SubmitTask copies this value into PayConfig.fillPhone.
	 */
	private String transSeq = "";
	private String settleDate = "";
	private String reserved = "";
	/**
	 * SubmitTask compares this against "0000", "5309" and "3022". The default "" matches none of
	 * them, so it falls to the failure screen.
	 */
	private String respCode = "";
	/**
	 * Shown as "respDesc|respCode" in the retry and failure messages.
	 */
	private String respDesc = "";
	
	/**
	 * Written into the pipe-separated record that SubmitTask saves.
	 */
	public String getSignature() {
		return signature;
	}
	
	public void setHeader(AppSettings header) {
		this.header = header;
	}
	
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	public String getTransTime() {
		return transTime;
	}
	
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	
	public String getTransSeq() {
		return transSeq;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getSettleDate() {
		return settleDate;
	}
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	public String getRespCode() {
		return respCode;
	}
	
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
	
	public String getRespDesc() {
		return respDesc;
	}
	
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}
	
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}
	
	public void setCvv(String cvv) {
		this.cvv = cvv;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	
	public void setTransSeq(String transSeq) {
		this.transSeq = transSeq;
	}
	
	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}
	
	public void setReserved(String reserved) {
		this.reserved = reserved;
	}
	
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	
	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public String getOrderNo() {
		return orderId;
	}

	public String getPhone() {
		return phone;
	}

	public String getCardNo() {
		return payAccount;
	}

	public String getCvn() {
		return cvv;
	}
}
