/*
 * Holds one int constant for an array resource, matching libctestorepayment's R$array.
 */
package com.cybelix.game.client.payment.provider.libctestorepayment;

public final class R$array {
    public static final int select_image_dialog_items = 2131296256;
}
