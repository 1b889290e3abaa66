package com.unionpay.upomp.bypay.handler;

/**
 * The plug-in's process-wide state under the name most of its screens and tasks use: the static
 * fields are GlobalState's, so both names reach the same values.
 */
public class PayConfig extends GlobalState {
}
