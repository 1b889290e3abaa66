package com.cybelix.game.client.payment.provider.libunipaypayment;

/**
 * Three style int constants with the same values as libunipaypayment's R$style.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131165184;
    public static final int AppTheme = 2131165185;
    public static final int Transparent_Dialog = 2131165209;
}
