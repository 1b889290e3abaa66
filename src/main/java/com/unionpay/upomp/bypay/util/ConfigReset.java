package com.unionpay.upomp.bypay.util;

/**
 * Holds the setup flag: the payment tasks set it once a payment has gone through.
 */
public class ConfigReset {
   public static boolean ready = false;
}
