/*
 * Four layout int constants, equal to libctestorepayment's R$layout, so code reading either copy
 * gets the same values.
 */
package com.cybelix.game.client.payment.provider.libctestorepayment;

public final class R$layout {
    public static final int activity_uninstall_watcher = 2130903040;
    public static final int changelog = 2130903042;
    public static final int main = 2130903043;
    public static final int update_content = 2130903045;
}
