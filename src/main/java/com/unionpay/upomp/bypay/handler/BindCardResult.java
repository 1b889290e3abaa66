/*
 * Holds the output of a bind-card call as strings that default to empty and are filled through
 * setters. Only the status, result code (also as getCode), result message (also as getMessage) and
 * card type can be read back. The request id, trade number, channel, payee, date and bank code are
 * stored but have no getters here.
 */
package com.unionpay.upomp.bypay.handler;

/**
 * 银联绑卡输出参数
 */
public class BindCardResult {

	private AppSettings header;
	private String requestId = "";
	private String tradeNo = ""; //trade no
	private String channel = ""; //支付渠道
	private String payee = ""; //payee
	private String amount = ""; //支付金额
	/**
	 * Payment status, one of the three values a caller can read back.
	 */
	private String status = ""; //支付状态
	private String reference = ""; //交易参考编号
	private String payDate = "";
	private String bankCode = ""; //银行代码
	/**
	 * Result code and message, readable together to report the outcome.
	 */
	private String resultCode = ""; //响应码
	private String resultMsg = ""; //响应消息
	
	public String getStatus() {
		return status;
	}
	
	public void setHeader(AppSettings header) {
		this.header = header;
	}
	
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	public String getResultCode() {
		return resultCode;
	}
	
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	
	public String getResultMsg() {
		return resultMsg;
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public void setPayee(String payee) {
		this.payee = payee;
	}
	
	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}
	
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	/** The bound card's type code. */
	private String cardType = "";

	public String getCode() {
		return resultCode;
	}

	public String getMessage() {
		return resultMsg;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
}
