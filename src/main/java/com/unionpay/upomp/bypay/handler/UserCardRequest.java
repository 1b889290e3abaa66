/*
 * Holds the values of one request: user id, PAN, bank code, mobile number, SMS code, order id and
 * an Account session. Strings start empty and the session null; only the SMS code can be read
 * back, and each setter stores its value unchanged.
 */
package com.unionpay.upomp.bypay.handler;

public class UserCardRequest {
    private String userId = "";
    private String pan = "";
    private String bankCode = "";
    private String mobile = "";
    private String smsCode = "";
    private String orderId = "";
    private Account  session;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSession(Account inSession) {
        session = inSession;
    }

    public void setUserId(String inUserId) {
        userId = inUserId;
    }

    public void setPan(String inPan) {
        pan = inPan;
    }

    public void setBankCode(String inBankCode) {
        bankCode = inBankCode;
    }

    public void setMobile(String inMobile) {
        mobile = inMobile;
    }

    public void setSmsCode(String inSmsCode) {
        smsCode = inSmsCode;
    }

    public void setOrderId(String inOrderId) {
        orderId = inOrderId;
    }
}
