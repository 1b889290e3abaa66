/*
 * Maps each layout name to a fixed int ID in the 0x7f03 range, so under Android's 0xPPTTEEEE
 * scheme the type byte is 0x03 and the low 16 bits number the entries. Values run consecutively in
 * the alphabetical order of the names. Other code only reads these static constants, which are
 * inlined wherever they are used, so a changed value reaches a caller only after that caller is
 * recompiled.
 */
package com.cybelix.game.qihu;

public final class R$layout {
    /**
     * The first layout entry is 0x0006 (decimal 6). Each following value rises by one, so the 38
     * names here cover entries 6 through 43.
     */
    public static final int upomp_bypay_about = 0x7f030006;
    public static final int upomp_bypay_about_btn = 0x7f030007;
    public static final int upomp_bypay_activity_dialog = 0x7f030008;
    public static final int upomp_bypay_auth_bind_card = 0x7f030009;
    public static final int upomp_bypay_bindcard_credit = 0x7f03000a;
    public static final int upomp_bypay_bindcard_debit = 0x7f03000b;
    public static final int upomp_bypay_bindcard_pan = 0x7f03000c;
    public static final int upomp_bypay_bindcard_result = 0x7f03000d;
    public static final int upomp_bypay_cardlist_content = 0x7f03000e;
    public static final int upomp_bypay_get_pass = 0x7f03000f;
    public static final int upomp_bypay_image_cvn2 = 0x7f030010;
    public static final int upomp_bypay_keyboard_dialog = 0x7f030011;
    public static final int upomp_bypay_keyboard_letter = 0x7f030012;
    public static final int upomp_bypay_keyboard_num = 0x7f030013;
    public static final int upomp_bypay_keyboard_symbol = 0x7f030014;
    public static final int upomp_bypay_onuser_cardmanage = 0x7f030015;
    public static final int upomp_bypay_onuser_change_psw = 0x7f030016;
    public static final int upomp_bypay_onuser_change_tel = 0x7f030017;
    public static final int upomp_bypay_onuser_tel = 0x7f030018;
    public static final int upomp_bypay_onuser_usermanage = 0x7f030019;
    public static final int upomp_bypay_pay_main = 0x7f03001a;
    public static final int upomp_bypay_pay_result = 0x7f03001b;
    public static final int upomp_bypay_pay_result_lose = 0x7f03001c;
    public static final int upomp_bypay_register = 0x7f03001d;
    /**
     * register (0x1d), register2 (0x1e) and register_result (0x1f) appear in that order because a
     * digit sorts before '_'.
     */
    public static final int upomp_bypay_register2 = 0x7f03001e;
    public static final int upomp_bypay_register_result = 0x7f03001f;
    public static final int upomp_bypay_splash = 0x7f030020;
    public static final int upomp_bypay_support_card = 0x7f030021;
    public static final int upomp_bypay_support_card_list = 0x7f030022;
    public static final int upomp_bypay_user_credit = 0x7f030023;
    public static final int upomp_bypay_user_debit = 0x7f030024;
    public static final int upomp_bypay_userprotocal = 0x7f030025;
    /**
     * The zsht layouts start at 0x26, right after upomp_bypay_userprotocal at 0x25, because 'u'
     * sorts before 'z'.
     */
    public static final int zsht_bankcard_agreement = 0x7f030026;
    public static final int zsht_bankcard_pay = 0x7f030027;
    public static final int zsht_griditems = 0x7f030028;
    public static final int zsht_loading_process_dialog_anim = 0x7f030029;
    public static final int zsht_success_page = 0x7f03002a;
    /**
     * The highest layout ID, 0x7f03002b, is entry 43.
     */
    public static final int zsht_user_message = 0x7f03002b;
}
