/*
 * Holds the values of one merchant order together with an AppSettings reference, each stored
 * unchanged by its own setter with no validation or conversion.
 */
package com.unionpay.upomp.bypay.handler;

/**
 * Only setters here. The string fields default to empty, and settings stays null until set.
 */
public class MerchantOrderRequest {
    private AppSettings settings;
    private String merchantId = "";
    private String orderId = "";
    private String amount = "";
    private String currency = "";
    private String txnTime = "";
    private String signature = "";
    private String remark = "";

    /**
     * The reference itself is kept, not a copy, so later changes to that AppSettings object show
     * through here.
     */
    public void setSettings(AppSettings settings) {
        this.settings = settings;
    }

    /**
     * Like every setter here, this stores its argument as given, so passing null replaces the
     * empty default with null.
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
