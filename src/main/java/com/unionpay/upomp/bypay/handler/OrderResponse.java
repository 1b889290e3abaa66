package com.unionpay.upomp.bypay.handler;

/**
 * The order check's reply (PluginInit.Rsp), under the PayConfig names CheckOrderTask copies it to.
 */
public class OrderResponse {
	private String respCode = ""; // the reply code, "0000" when the order is good
	private String cardSelectFlag = ""; // merchant id
	private String autoFillFlag = ""; // merchant name
	private String kbPasswordBuffer = ""; // order amount in fen
	private String fillCardNumber = ""; // order description
	private String cardLimitFlag = ""; // merchant order id
	private String agreementFlag = ""; // merchant order time, yyyyMMddHHmmss
	private String requestBody = ""; // the merchant's return action
	private String waitMessage = "";
	private String bindCardNo = "";
	private String pinPlaceholder = "";
	private String pendingPayToken = ""; // the pay token the card check sends with the card
	private String lastErrorMessage = ""; // "1" for a pre-authorisation
	private String errorMessage = ""; // the reply text, shown when the order is refused
	private String pinKey = ""; // the RSA public key (X.509, Base64) that debit-card PINs are encrypted with

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getCardSelectFlag() {
		return cardSelectFlag;
	}

	public void setCardSelectFlag(String cardSelectFlag) {
		this.cardSelectFlag = cardSelectFlag;
	}

	public String getAutoFillFlag() {
		return autoFillFlag;
	}

	public void setAutoFillFlag(String autoFillFlag) {
		this.autoFillFlag = autoFillFlag;
	}

	public String getKbPasswordBuffer() {
		return kbPasswordBuffer;
	}

	public void setKbPasswordBuffer(String kbPasswordBuffer) {
		this.kbPasswordBuffer = kbPasswordBuffer;
	}

	public String getFillCardNumber() {
		return fillCardNumber;
	}

	public void setFillCardNumber(String fillCardNumber) {
		this.fillCardNumber = fillCardNumber;
	}

	public String getCardLimitFlag() {
		return cardLimitFlag;
	}

	public void setCardLimitFlag(String cardLimitFlag) {
		this.cardLimitFlag = cardLimitFlag;
	}

	public String getAgreementFlag() {
		return agreementFlag;
	}

	public void setAgreementFlag(String agreementFlag) {
		this.agreementFlag = agreementFlag;
	}

	public String getRequestBody() {
		return requestBody;
	}

	public void setRequestBody(String requestBody) {
		this.requestBody = requestBody;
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

	public String getLastErrorMessage() {
		return lastErrorMessage;
	}

	public void setLastErrorMessage(String lastErrorMessage) {
		this.lastErrorMessage = lastErrorMessage;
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
