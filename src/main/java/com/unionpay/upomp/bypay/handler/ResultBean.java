/*
 * Holds the code, message, token and extra text of a request's reply; each field starts as an
 * empty string, so unset fields read as "".
 */
package com.unionpay.upomp.bypay.handler;

/**
 * 请求返回对象
 */
public class ResultBean {
	private String code = "";
	private String message = "";
	private String token = "";
	private String extra = "";
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
}
