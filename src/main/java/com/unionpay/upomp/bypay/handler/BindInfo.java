/*
 * Mutable holder for one bound card's details: phone, card number, valid date, card type, CVN2,
 * token and bank name, each with a plain getter and setter.
 */
package com.unionpay.upomp.bypay.handler;

public class BindInfo {
	/**
	 * Every field starts as an empty string, so a getter returns null only after its setter was
	 * given null.
	 */
	private String phone = "";
	private String cardNo = "";
	private String validDate = "";
	private String cardType = "";
	private String cvn2 = "";
	private String token = "";
    private String bankName = "";

	public String getValidDate() {
		return validDate;
	}
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getCvn2() {
		return cvn2;
	}
	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
