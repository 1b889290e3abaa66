/*
 * Holds the result of card recognition as strings that default to empty. The setters fill every
 * field. Only the account number, card number, card type, CVV and phone number can be read back;
 * the name, bank, expiry, ticket and session values are write-only in this class.
 */
package com.unionpay.upomp.bypay.handler;

/**
 * 卡信息识别结果
 */
public class CardInfoResponse {

	/**
	 * The header is stored only; nothing in this class reads it.
	 */
	private AppSettings header;
	private String accountNo = "";
	private String accountName = "";
	private String bankName = "";
	/**
	 * A card number read back through getCardNo, separate from the account number.
	 */
	private String cardNo = "";
	private String cardType = "";
	private String expiry = "";
	private String cvv = "";
	private String phone = "";
	private String ticket = "";
	private String sessionId = "";
	
	public String getAccountNo() {
		return accountNo;
	}
	
	public void setHeader(AppSettings header) {
		this.header = header;
	}
	
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	
	public String getCardNo() {
		return cardNo;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public String getCardType() {
		return cardType;
	}
	
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	
	public String getCvv() {
		return cvv;
	}
	
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
	public String getPhone() {
		return phone;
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
	
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
