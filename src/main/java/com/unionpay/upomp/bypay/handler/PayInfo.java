/*
 * Mutable holder for a payer's phone, name, card number, remark, bank code and Account session.
 * All the strings start empty, and the session stays null until setSession is called. Only the
 * remark and the name can be read back.
 */
package com.unionpay.upomp.bypay.handler;

public class PayInfo {
	
	private Account session;
	private String phone = "";
	private String name = "";
	private String cardNo = "";
	private String remark = "";
	private String bankCode = "";
	
	public String getRemark() {
		return this.remark;
	}
	
	public void setSession(Account session) {
		this.session = session;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setBankCode(String code) {
		this.bankCode = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
