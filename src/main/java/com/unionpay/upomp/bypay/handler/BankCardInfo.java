/*
 * Holds one bank's name and code, a response code and description, and a list of CardInfo entries,
 * all filled in by setters. Strings start empty, while items starts null until setItems runs, so
 * getItems can return null.
 */
package com.unionpay.upomp.bypay.handler;

import java.util.List;

public class BankCardInfo {
	private String bankName = "";
	private String bankCode = "";
	private String respCode = "";
	private String respDesc = "";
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
	public String getRespCode() {
		return respCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getRespDesc() {
		return respDesc;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	

}
