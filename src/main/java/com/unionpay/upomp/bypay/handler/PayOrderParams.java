/*
 * Holds the parameters of a payment request as strings. Every field starts as an empty string and
 * changes only through its setter. The class has no getters, so nothing in it reads the values
 * back; they are only carried for whatever code receives the object. The fields fall into three
 * groups: order and card details, the transaction result block, and plugin and session values.
 */
package com.unionpay.upomp.bypay.handler;

/**
 * 支付输入参数
 */
public class PayOrderParams {

	/**
	 * The header object is carried as given and is not read inside this class.
	 */
	private AppSettings header;
	/**
	 * Each string field defaults to "" rather than null, so a field that is never set still holds
	 * an empty value.
	 */
	private String signature = ""; //签名串
	private String merchantId = ""; //商铺ID
	private String orderId = ""; //订单号
	private String timestamp = ""; //时间戳
	private String nonce = ""; //nonce
	private String amount = ""; //金额
	private String currency = ""; //货币单位
	private String payAccount = ""; //支付账号
	private String bankId = ""; //银行代号
	private String cardType = ""; //卡类
	private String expiry = ""; //卡有效期
	private String cvv = ""; //卡背面信息
	
	
	/**
	 * Transaction result fields that a response fills in: the sequence, the settlement date and
	 * the response code and message.
	 */
	private String phone = ""; //phone number
	private String transTime = ""; //transactionDateTime
	private String transSeq = ""; //stan
	private String settleDate = ""; //settDate
	private String reserved = ""; //reserved data
	private String respCode = ""; //resp code
	private String respDesc = ""; //resp message
	
	/**
	 * Plugin version, session and token values that travel with the request alongside the order
	 * data.
	 */
	private String pluginVersion = "";
	private String sessionId = "";
	private String token = "";
	private String extra = "";
	private String remark = "";
	
	public void setHeader(AppSettings header) {
		this.header = header;
	}
	
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
	
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}
	
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}
	
	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	
	public void setTransSeq(String transSeq) {
		this.transSeq = transSeq;
	}
	
	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}
	
	public void setReserved(String reserved) {
		this.reserved = reserved;
	}
	
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	
	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
	
	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
