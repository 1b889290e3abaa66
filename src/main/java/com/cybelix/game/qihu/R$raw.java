/*
 * Holds one raw resource ID, 0x7f050000, which is entry 0 of type 0x05.
 */
package com.cybelix.game.qihu;

public final class R$raw {
    public static final int upomp_bypay_click = 0x7f050000;
}
