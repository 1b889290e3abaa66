/*
 * Holds one integer resource id, for the select_image_dialog_items array.
 */
package com.cybelix.game.client.payment;

public final class R$array
{

    public static final int select_image_dialog_items = 0x7f090000;
}
