package com.unionpay.upomp.bypay.handler;

/**
 * Card details holder whose fields start as empty strings, so getters return null only after a
 * null is set.
 */
public class CardInfo {
	
	private String cardNumber = "";
	private String cardType = "";
	private String expiry = "";
	private String holder = "";
	private String bankCode = "";
	
	public String getCardNumber(){
		return cardNumber;
	}
	
	public void setCardNumber(String cardNumber){
		this.cardNumber = cardNumber;
	}
	
	public String getExpiry(){
		return expiry;
	}
	
	public void setCardType(String cardType){
		this.cardType = cardType;
	}
	
	public String getHolder(){
		return holder;
	}
	
	public void setExpiry(String expiry){
		this.expiry = expiry;
	}
	
	public void setHolder(String holder){
		this.holder = holder;
	}

}
