/*
 * Five view ID constants; as static final literals they are copied into calling classes at compile
 * time.
 */
package com.cybelix.game.client.payment.provider.libunipaypayment;

public final class R$id {
    public static final int change_log = 2131427337;
    public static final int text = 2131427328;
    public static final int update_contents = 2131427345;
    public static final int update_time = 2131427336;
    public static final int update_title = 2131427335;
}
