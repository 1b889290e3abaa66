/*
 * Holds one response's account number, amount, reference, status and note, plus an Account
 * session; strings start empty and the session null, and there are only setters, each storing its
 * value unchanged.
 */
package com.unionpay.upomp.bypay.handler;

public class ResponseData {
    private String accountNo = "";
    private String amount = "";
    private String reference = "";
    private String status = "";
    private String note = "";
    private Account  session;

    public void setSession(Account inSession) {
        session = inSession;
    }

    public void setAccountNo(String inAccountNo) {
        accountNo = inAccountNo;
    }

    public void setAmount(String inAmount) {
        amount = inAmount;
    }

    public void setReference(String inReference) {
        reference = inReference;
    }

    public void setStatus(String inStatus) {
        status = inStatus;
    }

    public void setNote(String inNote) {
        note = inNote;
    }
}
