/*
 * Holds one transaction's order, card, time, response, amount, binding and SMS values. Every
 * String field starts as "", and only the amount and currency have getters.
 */
package com.unionpay.upomp.bypay.handler;

/**
 * Trade info with getters and setters
 */
public class TradeInfo {
    private String orderNo = "";
    /**
     * The only field that is not a String; it stays null until setSession is called.
     */
    private Account session;
    private String cardType = "";
    private String tradeTime = "";
    private String respCode = "";
    private String respDesc = "";
    private String payAmount = "";
    private String payCurrency = "";
    private String bindId = "";
    private String smsCode = "";

    /**
     * Returns "" until setPayAmount stores another value, which may be null because the setters do
     * not check.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setSession(Account session) {
        this.session = session;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

}
