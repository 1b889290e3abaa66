/*
 * Maps each drawable name to a fixed int ID, so callers can name an image or drawable by a
 * constant instead of a literal. Every value shares the high bits 0x7f02. Under Android's
 * 0xPPTTEEEE scheme, that puts them all in package 0x7f and type 0x02, and only the low 16 bits
 * tell entries apart. The constants appear in ascending ID order, and that order matches the
 * alphabetical order of the names. There are no methods or state; other code only reads these
 * fields.
 */
package com.cybelix.game.qihu;

/**
 * The class is final and holds only static constants, so callers read the fields through the class
 * name and there is no instance state to set up or share.
 */
public final class R$drawable {
    /**
     * Entry 0x0005 (decimal 5) stands apart from the consecutive run below. Like every field here,
     * it is a compile-time constant that Java inlines into each class reading it, so a changed
     * value takes effect there only after those classes are recompiled.
     */
    public static final int ic_launcher = 0x7f020005;
    /**
     * Opens a run where each value is the previous one plus one, from 0x7f02000d (entry 13) to
     * 0x7f0200c5 (entry 197). For example, these three icon IDs are entries 13, 14 and 15. Each ID
     * must stay unique within the type, since two names with one value would resolve to the same
     * drawable.
     */
    public static final int upomp_bypay_bank_list_icon1 = 0x7f02000d;
    public static final int upomp_bypay_bank_list_icon2 = 0x7f02000e;
    public static final int upomp_bypay_bank_list_icon3 = 0x7f02000f;
    /**
     * title1 at 0x10 follows icon3 at 0x0f because 'i' sorts before 't'. To keep values ascending
     * with the names, a name inserted in the middle would need its own slot and would push every
     * later value up by one.
     */
    public static final int upomp_bypay_bank_list_title1 = 0x7f020010;
    public static final int upomp_bypay_bank_list_title2 = 0x7f020011;
    public static final int upomp_bypay_bg = 0x7f020012;
    public static final int upomp_bypay_bottom = 0x7f020013;
    public static final int upomp_bypay_bottom_about = 0x7f020014;
    public static final int upomp_bypay_bottom_line = 0x7f020015;
    /**
     * btn1 through btn6 take 0x16 to 0x1b. btn_card then gets 0x1c, because the digits '1' to '6'
     * sort before the underscore.
     */
    public static final int upomp_bypay_btn1 = 0x7f020016;
    public static final int upomp_bypay_btn2 = 0x7f020017;
    public static final int upomp_bypay_btn3 = 0x7f020018;
    public static final int upomp_bypay_btn4 = 0x7f020019;
    public static final int upomp_bypay_btn5 = 0x7f02001a;
    public static final int upomp_bypay_btn6 = 0x7f02001b;
    public static final int upomp_bypay_btn_card = 0x7f02001c;
    public static final int upomp_bypay_btn_change = 0x7f02001d;
    public static final int upomp_bypay_btn_change_click = 0x7f02001e;
    /**
     * btn_enter2 (0x20) and its two bg variants (0x21, 0x22) come before btn_enter_bg (0x23).
     * Since '2' sorts before '_', the numbered name and every name prefixed by it come first.
     */
    public static final int upomp_bypay_btn_enter1 = 0x7f02001f;
    public static final int upomp_bypay_btn_enter2 = 0x7f020020;
    public static final int upomp_bypay_btn_enter2_bg = 0x7f020021;
    public static final int upomp_bypay_btn_enter2_bg_click = 0x7f020022;
    public static final int upomp_bypay_btn_enter_bg = 0x7f020023;
    public static final int upomp_bypay_btn_enter_bg_click = 0x7f020024;
    public static final int upomp_bypay_btn_esc1 = 0x7f020025;
    public static final int upomp_bypay_btn_esc2 = 0x7f020026;
    public static final int upomp_bypay_btn_esc2_bg = 0x7f020027;
    public static final int upomp_bypay_btn_esc2_bg_click = 0x7f020028;
    public static final int upomp_bypay_btn_esc_bg = 0x7f020029;
    public static final int upomp_bypay_btn_esc_bg_click = 0x7f02002a;
    public static final int upomp_bypay_btn_letter = 0x7f02002b;
    public static final int upomp_bypay_btn_member1 = 0x7f02002c;
    public static final int upomp_bypay_btn_member2 = 0x7f02002d;
    public static final int upomp_bypay_btn_month = 0x7f02002e;
    public static final int upomp_bypay_btn_newweb = 0x7f02002f;
    public static final int upomp_bypay_btn_number = 0x7f020030;
    public static final int upomp_bypay_btn_set = 0x7f020031;
    public static final int upomp_bypay_btn_symbol = 0x7f020032;
    public static final int upomp_bypay_btn_title_esc = 0x7f020033;
    public static final int upomp_bypay_btn_year = 0x7f020034;
    public static final int upomp_bypay_card_btn1 = 0x7f020035;
    public static final int upomp_bypay_card_btn2 = 0x7f020036;
    public static final int upomp_bypay_card_btn3 = 0x7f020037;
    public static final int upomp_bypay_card_icon1 = 0x7f020038;
    public static final int upomp_bypay_card_on_bg = 0x7f020039;
    public static final int upomp_bypay_card_on_icon = 0x7f02003a;
    public static final int upomp_bypay_card_select = 0x7f02003b;
    public static final int upomp_bypay_card_select1 = 0x7f02003c;
    public static final int upomp_bypay_card_select2 = 0x7f02003d;
    public static final int upomp_bypay_card_select_click = 0x7f02003e;
    public static final int upomp_bypay_checkbox = 0x7f02003f;
    public static final int upomp_bypay_cvn2 = 0x7f020040;
    public static final int upomp_bypay_icon = 0x7f020041;
    public static final int upomp_bypay_icon_card = 0x7f020042;
    public static final int upomp_bypay_icon_jiantou = 0x7f020043;
    public static final int upomp_bypay_icon_pw = 0x7f020044;
    public static final int upomp_bypay_index_bot_bg = 0x7f020045;
    public static final int upomp_bypay_info_bg = 0x7f020046;
    public static final int upomp_bypay_info_bot1 = 0x7f020047;
    public static final int upomp_bypay_info_bot2 = 0x7f020048;
    public static final int upomp_bypay_info_bot3 = 0x7f020049;
    public static final int upomp_bypay_info_bot4 = 0x7f02004a;
    /**
     * Each info_btn has a _click partner one ID higher, for example info_btn1 at 0x4b and
     * info_btn1_click at 0x4c, because appending a suffix sorts a name right after its base. The
     * six pairs fill 0x4b through 0x56.
     */
    public static final int upomp_bypay_info_btn1 = 0x7f02004b;
    public static final int upomp_bypay_info_btn1_click = 0x7f02004c;
    public static final int upomp_bypay_info_btn2 = 0x7f02004d;
    public static final int upomp_bypay_info_btn2_click = 0x7f02004e;
    public static final int upomp_bypay_info_btn3 = 0x7f02004f;
    public static final int upomp_bypay_info_btn3_click = 0x7f020050;
    public static final int upomp_bypay_info_btn4 = 0x7f020051;
    public static final int upomp_bypay_info_btn4_click = 0x7f020052;
    public static final int upomp_bypay_info_btn5 = 0x7f020053;
    public static final int upomp_bypay_info_btn5_click = 0x7f020054;
    public static final int upomp_bypay_info_btn6 = 0x7f020055;
    public static final int upomp_bypay_info_btn6_click = 0x7f020056;
    /**
     * Seven icon IDs, 0x57 to 0x5d, one per suffix 1 to 7, followed by info_left at 0x5e.
     */
    public static final int upomp_bypay_info_icon1 = 0x7f020057;
    public static final int upomp_bypay_info_icon2 = 0x7f020058;
    public static final int upomp_bypay_info_icon3 = 0x7f020059;
    public static final int upomp_bypay_info_icon4 = 0x7f02005a;
    public static final int upomp_bypay_info_icon5 = 0x7f02005b;
    public static final int upomp_bypay_info_icon6 = 0x7f02005c;
    public static final int upomp_bypay_info_icon7 = 0x7f02005d;
    public static final int upomp_bypay_info_left = 0x7f02005e;
    public static final int upomp_bypay_info_right = 0x7f02005f;
    public static final int upomp_bypay_info_select_1 = 0x7f020060;
    public static final int upomp_bypay_info_select_2 = 0x7f020061;
    public static final int upomp_bypay_info_top1 = 0x7f020062;
    public static final int upomp_bypay_info_top2 = 0x7f020063;
    public static final int upomp_bypay_info_top3 = 0x7f020064;
    /**
     * input_2 (0x65) comes before input_bg (0x66). Likewise, input_btn2 and input_btn4 come before
     * input_btn_2, because a digit sorts before '_'.
     */
    public static final int upomp_bypay_input_2 = 0x7f020065;
    public static final int upomp_bypay_input_bg = 0x7f020066;
    public static final int upomp_bypay_input_bg_on = 0x7f020067;
    public static final int upomp_bypay_input_btn2 = 0x7f020068;
    public static final int upomp_bypay_input_btn4 = 0x7f020069;
    public static final int upomp_bypay_input_btn_2 = 0x7f02006a;
    public static final int upomp_bypay_input_btn_2_click = 0x7f02006b;
    public static final int upomp_bypay_input_btn_4 = 0x7f02006c;
    public static final int upomp_bypay_input_btn_4_click = 0x7f02006d;
    public static final int upomp_bypay_input_btn_hq = 0x7f02006e;
    public static final int upomp_bypay_input_btn_hq_click = 0x7f02006f;
    public static final int upomp_bypay_input_icon = 0x7f020070;
    public static final int upomp_bypay_keyboard_bg = 0x7f020071;
    /**
     * Keyboard button states come in adjacent groups that share a prefix, such as btn_clear 0x74,
     * btn_clear_default 0x75 and btn_clear_on 0x76.
     */
    public static final int upomp_bypay_keyboard_btn1_default = 0x7f020072;
    public static final int upomp_bypay_keyboard_btn1_on = 0x7f020073;
    public static final int upomp_bypay_keyboard_btn_clear = 0x7f020074;
    public static final int upomp_bypay_keyboard_btn_clear_default = 0x7f020075;
    public static final int upomp_bypay_keyboard_btn_clear_on = 0x7f020076;
    public static final int upomp_bypay_keyboard_btn_enter = 0x7f020077;
    public static final int upomp_bypay_keyboard_btn_enter_default = 0x7f020078;
    public static final int upomp_bypay_keyboard_btn_enter_on = 0x7f020079;
    public static final int upomp_bypay_keyboard_btn_l_clear = 0x7f02007a;
    public static final int upomp_bypay_keyboard_fh_bg = 0x7f02007b;
    public static final int upomp_bypay_keyboard_fh_bg_on = 0x7f02007c;
    public static final int upomp_bypay_keyboard_input_bg = 0x7f02007d;
    public static final int upomp_bypay_keyboard_letter_a1 = 0x7f02007e;
    public static final int upomp_bypay_keyboard_letter_a2 = 0x7f02007f;
    public static final int upomp_bypay_keyboard_letter_bg = 0x7f020080;
    public static final int upomp_bypay_keyboard_letter_bg_on = 0x7f020081;
    public static final int upomp_bypay_keyboard_letter_clear_bg = 0x7f020082;
    public static final int upomp_bypay_keyboard_letter_clear_bg_on = 0x7f020083;
    public static final int upomp_bypay_keyboard_nav_bg = 0x7f020084;
    public static final int upomp_bypay_keyboard_number_bg = 0x7f020085;
    public static final int upomp_bypay_keyboard_number_bg_on = 0x7f020086;
    public static final int upomp_bypay_keyboard_pw_bg = 0x7f020087;
    /**
     * loading_bg (0x88) and loading_bg2 (0x89) are adjacent, because a name sorts directly before
     * the same name with a digit appended.
     */
    public static final int upomp_bypay_loading_bg = 0x7f020088;
    public static final int upomp_bypay_loading_bg2 = 0x7f020089;
    public static final int upomp_bypay_loading_logo = 0x7f02008a;
    public static final int upomp_bypay_loading_tag = 0x7f02008b;
    public static final int upomp_bypay_login_open_bg = 0x7f02008c;
    public static final int upomp_bypay_main_line = 0x7f02008d;
    /**
     * member_btn1 and member_btn2 each have a _click partner one higher: 0x8e/0x8f and 0x90/0x91.
     */
    public static final int upomp_bypay_member_btn1 = 0x7f02008e;
    public static final int upomp_bypay_member_btn1_click = 0x7f02008f;
    public static final int upomp_bypay_member_btn2 = 0x7f020090;
    public static final int upomp_bypay_member_btn2_click = 0x7f020091;
    /**
     * open_bg is 0x92 and open_bg2 is 0x93, then open_btn is 0x94, with its _click and _enter
     * variants at 0x95 and 0x96.
     */
    public static final int upomp_bypay_open_bg = 0x7f020092;
    public static final int upomp_bypay_open_bg2 = 0x7f020093;
    public static final int upomp_bypay_open_btn = 0x7f020094;
    public static final int upomp_bypay_open_btn_click = 0x7f020095;
    public static final int upomp_bypay_open_btn_enter = 0x7f020096;
    public static final int upomp_bypay_open_icon = 0x7f020097;
    public static final int upomp_bypay_progress = 0x7f020098;
    public static final int upomp_bypay_progress_init = 0x7f020099;
    public static final int upomp_bypay_psw_bg = 0x7f02009a;
    public static final int upomp_bypay_select_card_add = 0x7f02009b;
    public static final int upomp_bypay_select_card_bg = 0x7f02009c;
    public static final int upomp_bypay_select_month = 0x7f02009d;
    public static final int upomp_bypay_select_month_on = 0x7f02009e;
    public static final int upomp_bypay_select_year = 0x7f02009f;
    public static final int upomp_bypay_select_year_on = 0x7f0200a0;
    public static final int upomp_bypay_spinner = 0x7f0200a1;
    public static final int upomp_bypay_tips_bg = 0x7f0200a2;
    public static final int upomp_bypay_title_bg = 0x7f0200a3;
    public static final int upomp_bypay_title_btn = 0x7f0200a4;
    public static final int upomp_bypay_title_btn_click = 0x7f0200a5;
    public static final int upomp_bypay_toast_bg = 0x7f0200a6;
    public static final int upomp_bypay_view_xy = 0x7f0200a7;
    /**
     * The zsht names begin at 0xa8, right after the last upomp_bypay entry at 0xa7, since 'u'
     * sorts before 'z'. This group runs to the end of the class.
     */
    public static final int zsht_authcode_style = 0x7f0200a8;
    public static final int zsht_back = 0x7f0200a9;
    public static final int zsht_back_pressed = 0x7f0200aa;
    public static final int zsht_back_style = 0x7f0200ab;
    public static final int zsht_button = 0x7f0200ac;
    public static final int zsht_button_pressed = 0x7f0200ad;
    public static final int zsht_button_style = 0x7f0200ae;
    public static final int zsht_get_authcode_button = 0x7f0200af;
    public static final int zsht_get_authcode_button_enable = 0x7f0200b0;
    public static final int zsht_get_authcode_button_pressed = 0x7f0200b1;
    public static final int zsht_input = 0x7f0200b2;
    public static final int zsht_input_focused = 0x7f0200b3;
    public static final int zsht_input_style = 0x7f0200b4;
    public static final int zsht_keyboard_background = 0x7f0200b5;
    public static final int zsht_keyboard_button = 0x7f0200b6;
    public static final int zsht_keyboard_title = 0x7f0200b7;
    public static final int zsht_line = 0x7f0200b8;
    /**
     * Seven loading frames take 0xb9 to 0xbf in the order of their two-digit suffixes.
     * zsht_loading_logo follows at 0xc0, since '0' sorts before 'l'.
     */
    public static final int zsht_loading_01 = 0x7f0200b9;
    public static final int zsht_loading_02 = 0x7f0200ba;
    public static final int zsht_loading_03 = 0x7f0200bb;
    public static final int zsht_loading_04 = 0x7f0200bc;
    public static final int zsht_loading_05 = 0x7f0200bd;
    public static final int zsht_loading_06 = 0x7f0200be;
    public static final int zsht_loading_07 = 0x7f0200bf;
    public static final int zsht_loading_logo = 0x7f0200c0;
    public static final int zsht_order_message = 0x7f0200c1;
    public static final int zsht_pp_logo = 0x7f0200c2;
    public static final int zsht_success = 0x7f0200c3;
    public static final int zsht_title = 0x7f0200c4;
    /**
     * The last and highest drawable ID here, 0x7f0200c5 (entry 197), closes the run of 185
     * consecutive values that began at 0x7f02000d.
     */
    public static final int zsht_title_image = 0x7f0200c5;
}
