/*
 * Holds integer resource ids for horizontal and vertical activity margin dimensions.
 */
package com.cybelix.game.client.payment;

public final class R$dimen
{

    public static final int activity_horizontal_margin = 0x7f080000;
    public static final int activity_vertical_margin = 0x7f080001;
}
