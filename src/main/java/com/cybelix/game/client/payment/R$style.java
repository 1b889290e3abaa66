/*
 * Holds integer resource ids for the two app themes and the Transparent_Dialog style.
 */
package com.cybelix.game.client.payment;

public final class R$style
{

    public static final int AppBaseTheme = 0x7f070000;
    public static final int AppTheme = 0x7f070001;
    public static final int Transparent_Dialog = 0x7f070019;
}
