/*
 * Holds the fields of an order request as plain strings plus one AppSettings reference, each
 * filled in through its own setter.
 */
package com.unionpay.upomp.bypay.handler;

public class OrderParams {
    private AppSettings info;
    private String orderId;
    private String merId;
    private String orderAmount;
    private String currency;
    private String orderDesc;
    private String notifyUrl;
    private String frontUrl;
    private String pending;
    private String backUrl;
    private String txnTime;
    private String txnType;
    private String version;
    private String encoding;
    private String signMethod;
    private String signature;
    private String bizType;
    private String accessType;
    private String reserved;
    private String extra;

    /**
     * Every string field starts as "" except merId, which stays null until setMerId is called.
     * info likewise stays null until setInfo is called.
     */
    public OrderParams() {
        this.orderId = "";
        this.orderAmount = "";
        this.currency = "";
        this.orderDesc = "";
        this.notifyUrl = "";
        this.frontUrl = "";
        this.backUrl = "";
        this.pending = "";
        this.txnTime = "";
        this.txnType = "";
        this.version = "";
        this.encoding = "";
        this.signMethod = "";
        this.signature = "";
        this.bizType = "";
        this.accessType = "";
        this.reserved = "";
        this.extra = "";
    }

    public void setInfo(AppSettings info) {
        this.info = info;
    }

    /**
     * Each setter stores its argument as given, with no check, so passing null replaces the ""
     * default and any later value overwrites an earlier one.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
