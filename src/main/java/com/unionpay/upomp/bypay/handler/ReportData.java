/*
 * Collects the fields of one report: order number, card number, card type, expiry date, CVV,
 * amount, currency, remark, phone, ID number, bank code, merchant id, channel and notify URL, plus
 * an Account session. All strings default to an empty string and the session to null; the class
 * has setters only, and each stores the value it is given without checking it.
 */
package com.unionpay.upomp.bypay.handler;

public class ReportData {


    private String orderNo = "";
    private String cardNo = "";
    private String cardType = "";
    private String expiryDate = "";
    private String cvv = "";
    private String amount = "";
    private String currency = "";
    private String remark = "";
    private String phone = "";
    private String idNumber = "";
    private String bankCode = "";
    private String merchantId = "";
    private String channel = "";
    private String notifyUrl = "";
    /**
     * Null until setSession runs, and the setter accepts null as well.
     */
    private Account session;

    public void setSession(Account inSession) {
        session = inSession;
    }

    public void setOrderNo(String inOrderNo) {
        orderNo = inOrderNo;
    }

    public void setNotifyUrl(String inNotifyUrl) {
        notifyUrl = inNotifyUrl;
    }

    public void setMerchantId(String inMerchantId) {
        merchantId = inMerchantId;
    }

    public void setBankCode(String inBankCode) {
        bankCode = inBankCode;
    }

    public void setAmount(String inAmount) {
        amount = inAmount;
    }

    public void setCardNo(String inCardNo) {
        cardNo = inCardNo;
    }

    public void setChannel(String inChannel) {
        channel = inChannel;
    }

    public void setCurrency(String inCurrency) {
        currency = inCurrency;
    }

    public void setRemark(String inRemark) {
        remark = inRemark;
    }

    public void setCvv(String inCvv) {
        cvv = inCvv;
    }

    public void setPhone(String inPhone) {
        phone = inPhone;
    }

    public void setIdNumber(String inIdNumber) {
        idNumber = inIdNumber;
    }

    public void setCardType(String inCardType) {
        cardType = inCardType;
    }

    public void setExpiryDate(String inExpiryDate) {
        expiryDate = inExpiryDate;
    }
}
