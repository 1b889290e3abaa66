package com.unionpay.upomp.bypay.util;

/**
 * Holds the paid flag: the payment tasks set it once a payment has gone through.
 */
public class PaymentState {
   public static boolean paid = false;
}
