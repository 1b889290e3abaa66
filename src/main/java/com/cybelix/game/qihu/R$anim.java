/*
 * Holds one int animation resource ID, 0x7f040002, which is entry 2 of type 0x04.
 */
package com.cybelix.game.qihu;

public final class R$anim {
    public static final int zsht_loading = 0x7f040002;
}
