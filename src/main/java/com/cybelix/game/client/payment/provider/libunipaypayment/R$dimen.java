/*
 * Two int constants for dimension resources, with the same consecutive values as
 * libunipaypayment's R$dimen.
 */
package com.cybelix.game.client.payment.provider.libunipaypayment;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131230720;
    public static final int activity_vertical_margin = 2131230721;
}
