/*
 * Holds the fields of one query result: user name and id, bank name, card holder, status, message,
 * create and update times, channel, and an Account session. Strings start empty and the session
 * null, and setters store values unchanged. The user name, card holder, update time and channel
 * have setters only, while the user id, bank name, status, message, create time and session can be
 * read back.
 */
package com.unionpay.upomp.bypay.handler;

public class QueryData {
    private String userName = "";
    private String userId = "";
    private String bankName = "";
    private String cardHolder = "";
    private String status = "";
    private String message = "";
    private String createTime = "";
    private String updateTime = "";
    private String channel = "";
    /**
     * Null until setSession runs; getSession returns it as stored.
     */
    private Account  session;

    public Account getSession() {
        return session;
    }

    public void setSession(Account inSession) {
        session = inSession;
    }

    public void setUserName(String inUserName) {
        userName = inUserName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String inUserId) {
        userId = inUserId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String inBankName) {
        bankName = inBankName;
    }

    public String getStatus() {
        return status;
    }

    public void setCardHolder(String inCardHolder) {
        cardHolder = inCardHolder;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(String inStatus) {
        status = inStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setMessage(String inMessage) {
        message = inMessage;
    }

    public void setUpdateTime(String inUpdateTime) {
        updateTime = inUpdateTime;
    }

    public void setChannel(String inChannel) {
        channel = inChannel;
    }

    public void setCreateTime(String inCreateTime) {
        createTime = inCreateTime;
    }
}
