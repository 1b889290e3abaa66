/*
 * Holds integer resource ids for the four layouts these constants name.
 */
package com.cybelix.game.client.payment;

public final class R$layout
{

    public static final int activity_uninstall_watcher = 0x7f030000;
    public static final int changelog = 0x7f030002;
    public static final int main = 0x7f030003;
    public static final int update_content = 0x7f030005;
}
