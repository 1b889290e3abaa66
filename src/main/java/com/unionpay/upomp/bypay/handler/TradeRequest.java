/*
 * Carries the fields of one trade: order number, amount, currency, merchant, remark, the payer's
 * phone, card, expiry, CVV2, name, ID number, bank and channel, plus an Account session. Every
 * string starts empty, so a getter returns "" rather than null until its setter runs, and each
 * setter stores the given reference unchanged, null included. Only the order number, phone, card
 * and ID number can be read back through this class; the other fields have setters only.
 */
package com.unionpay.upomp.bypay.handler;

public class TradeRequest {
    private String orderNo = "";
    private String amount = "";
    private String currency = "";
    private String merchant = "";
    private String remark = "";
    private String phone = "";
    private String card = "";
    private String expiry = "";
    private String cvv2 = "";
    private String name = "";
    private String idNumber = "";
    private String bank = "";
    private String channel = "";
    /**
     * Stays null until setSession is called; no default Account is created.
     */
    private Account session;

    public String getOrderNo() {
        return orderNo;
    }

    public void setSession(Account inSession) {
        session = inSession;
    }

    public void setOrderNo(String inNo) {
        orderNo = inNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setAmount(String inAmount) {
        amount = inAmount;
    }

    public String getCard() {
        return card;
    }

    public void setCurrency(String inCurrency) {
        currency = inCurrency;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setMerchant(String inMerchant) {
        merchant = inMerchant;
    }

    public void setRemark(String inRemark) {
        remark = inRemark;
    }

    public void setPhone(String inPhone) {
        phone = inPhone;
    }

    public void setCard(String inCard) {
        card = inCard;
    }

    public void setExpiry(String inExpiry) {
        expiry = inExpiry;
    }

    public void setCvv2(String inCvv2) {
        cvv2 = inCvv2;
    }

    public void setName(String inName) {
        name = inName;
    }

    public void setIdNumber(String inIdNumber) {
        idNumber = inIdNumber;
    }

    public void setBank(String inBank) {
        bank = inBank;
    }

    public void setChannel(String inChannel) {
        channel = inChannel;
    }
}
