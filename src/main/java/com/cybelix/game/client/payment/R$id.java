/*
 * Holds integer view ids for a text view and the update and change-log views; their value order
 * differs from their name order.
 */
package com.cybelix.game.client.payment;

public final class R$id
{

    public static final int change_log = 0x7f0b0009;
    public static final int text = 0x7f0b0000;
    public static final int update_contents = 0x7f0b0011;
    public static final int update_time = 0x7f0b0008;
    public static final int update_title = 0x7f0b0007;
}
