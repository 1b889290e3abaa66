/*
 * Holds a bank card's bank name, card type, and credit and debit strings. Each field starts as an
 * empty string, so the getters return "" rather than null until a setter replaces the value.
 */
package com.unionpay.upomp.bypay.handler;

public class CardInfo {
	
	private String bankName = "";
	private String cardType = "";
	private String credit = "";
	private String debit = "";
	private String bankCode = "";
	
	public String getBankName(){
		return bankName;
	}
	
	public void setBankName(String bankName){
		this.bankName = bankName;
	}
	
	public String getCredit(){
		return credit;
	}
	
	public void setCardType(String cardType){
		this.cardType = cardType;
	}
	
	public String getDebit(){
		return debit;
	}
	
	public void setCredit(String credit){
		this.credit = credit;
	}
	
	public void setDebit(String debit){
		this.debit = debit;
	}

}
