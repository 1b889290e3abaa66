package com.unionpay.upomp.bypay.handler;

/**
 * The reply handler under the name several tasks use: it is HttpResult.
 */
public class HttpRequest extends HttpResult {
}
