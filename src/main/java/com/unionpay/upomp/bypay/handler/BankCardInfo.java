package com.unionpay.upomp.bypay.handler;

import java.util.List;

/**
 * Bank card fields with "" defaults. bankName and bankCode have setters only, and items starts
 * null.
 */
public class BankCardInfo {
	private String bankName = "";
	private String bankCode = "";
	private String cardType = "";
	private String cardNo = "";
	private List<CardInfo> items;
	
	public List<CardInfo> getItems() {
		return items;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setItems(List<CardInfo> items) {
		this.items = items;
	}
	public String getCardType() {
		return cardType;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	

}
