/*
 * Holds five string fields that start as empty strings and change only through their setters; the
 * class has no getters and does no checking, so a setter stores null as readily as text.
 */
package com.unionpay.upomp.bypay.handler;

public class ParamBundle {
    private String  title = "";
    private String  body = "";
    private String  code = "";
    private String  token = "";
    private String  tag = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
