package com.unionpay.upomp.bypay.handler;

/**
 * The order check's reply (PluginInit.Rsp), under the PayConfig names CheckOrderTask copies it to.
 */
public class OrderResponse {
	private String respCode = ""; // the reply code, "0000" when the order is good
	private String orderMerchantId = ""; // merchant id
	private String orderMerchantName = ""; // merchant name
	private String orderAmount = ""; // order amount in fen
	private String orderDesc = ""; // order description
	private String orderId = ""; // merchant order id
	private String orderTime = ""; // merchant order time, yyyyMMddHHmmss
	private String returnAction = ""; // the merchant's return action
	private String waitMessage = "";
	private String bindCardNo = "";
	private String pinPlaceholder = "";
	private String pendingPayToken = ""; // the pay token the card check sends with the card
	private String preAuthFlag = ""; // "1" for a pre-authorisation
	private String errorMessage = ""; // the reply text, shown when the order is refused
	private String pinKey = ""; // the RSA public key (X.509, Base64) that debit-card PINs are encrypted with

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getOrderMerchantId() {
		return orderMerchantId;
	}

	public void setOrderMerchantId(String orderMerchantId) {
		this.orderMerchantId = orderMerchantId;
	}

	public String getOrderMerchantName() {
		return orderMerchantName;
	}

	public void setOrderMerchantName(String orderMerchantName) {
		this.orderMerchantName = orderMerchantName;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getReturnAction() {
		return returnAction;
	}

	public void setReturnAction(String returnAction) {
		this.returnAction = returnAction;
	}

	public String getWaitMessage() {
		return waitMessage;
	}

	public void setWaitMessage(String waitMessage) {
		this.waitMessage = waitMessage;
	}

	public String getBindCardNo() {
		return bindCardNo;
	}

	public void setBindCardNo(String bindCardNo) {
		this.bindCardNo = bindCardNo;
	}

	public String getPinPlaceholder() {
		return pinPlaceholder;
	}

	public void setPinPlaceholder(String pinPlaceholder) {
		this.pinPlaceholder = pinPlaceholder;
	}

	public String getPendingPayToken() {
		return pendingPayToken;
	}

	public void setPendingPayToken(String pendingPayToken) {
		this.pendingPayToken = pendingPayToken;
	}

	public String getPreAuthFlag() {
		return preAuthFlag;
	}

	public void setPreAuthFlag(String preAuthFlag) {
		this.preAuthFlag = preAuthFlag;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getPinKey() {
		return pinKey;
	}

	public void setPinKey(String pinKey) {
		this.pinKey = pinKey;
	}
}
