/*
 * Holds integer resource ids for two drawables, ic_launcher and icon.
 */
package com.cybelix.game.client.payment;

public final class R$drawable
{

    public static final int ic_launcher = 0x7f020005;
    public static final int icon = 0x7f020007;
}
