package com.unionpay.upomp.bypay.handler;

/**
 * The reply header that the reply beans are handed (setHeader, setResult, setAccount); nothing
 * reads it back, so it carries no fields.
 */
public class AppSettings {
}
