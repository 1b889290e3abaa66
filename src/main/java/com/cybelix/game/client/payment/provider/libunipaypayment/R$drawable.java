/*
 * Two drawable int constants, identical to those in libunipaypayment's R$drawable.
 */
package com.cybelix.game.client.payment.provider.libunipaypayment;

public final class R$drawable {
    public static final int ic_launcher = 2130837509;
    public static final int icon = 2130837511;
}
