/*
 * Gathers the inputs of a card-binding request through setters only: bank name and code, card
 * number, phone, CVN2, an Account and a card list. Strings start empty, while request and cardList
 * start null, and cardList is a raw List.
 */
package com.unionpay.upomp.bypay.handler;

import java.util.List;

public class BindCardRequest {
	private String bankName = "";
	private String bankCode = "";
	private String cardNo = "";
	private String phone = "";
	private String cvn2 = "";
	private Account request;
	private List cardList;
	public void setRequest(Account request) {
		this.request = request;
	}
	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}
	public void setCardList(List cardList) {
		this.cardList = cardList;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	

}
