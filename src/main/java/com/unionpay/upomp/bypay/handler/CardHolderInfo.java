/*
 * Plain holder for one card's number, phone, holder name, bank name, type and validity; only the
 * type and validity can be read back.
 */
package com.unionpay.upomp.bypay.handler;

/**
 * 卡信息类
 */
public class CardHolderInfo {
	/**
	 * Every field starts as an empty string, so the getters return "" until a setter replaces the
	 * value.
	 */
	private String cardNo = "";
	private String phone = "";
	private String name = "";
	private String bankName = "";
	private String cardType = "";
	private String validity = "";
	
	private AppSettings config;
	
	public String getCardType() {
		return cardType;
	}
	
	public void setConfig(AppSettings config) {
		this.config = config;
	}
	
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
	public String getValidity() {
		return validity;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	
	public void setValidity(String validity) {
		this.validity = validity;
	}
	
}
