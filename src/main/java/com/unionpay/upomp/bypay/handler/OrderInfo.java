/*
 * Holds a parsed order result. The code, message, status, reason and title strings start empty,
 * while the item list and the AppSettings detail are null until set. Only items, status and reason
 * have getters.
 */
package com.unionpay.upomp.bypay.handler;

import java.util.List;

public class OrderInfo {
	
	private String code = "";
	private String message = "";
	private String status = "";
	private String reason = "";
	private String title = "";
	/**
	 * This is a raw List with no element type, so readers must cast its elements themselves.
	 */
	private List items;
	private AppSettings detail;
	
	public List getItems(){
		return items;
	}
	
	public void setDetail(AppSettings detail){
		this.detail = detail;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public void setItems(List items){
		this.items = items;
	}
	
	public String getStatus(){
		return status;
	}
	
	public void setCode(String code){
		this.code = code;
	}
	
	public String getReason(){
		return reason;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	public void setStatus(String status){
		this.status = status;
	}
	
	public void setReason(String reason){
		this.reason = reason;
	}
}
