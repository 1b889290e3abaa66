/*
 * Holds integer resource ids for this package's strings: app name, update prompts, crash dialog
 * and report email texts, and portrait pick, crop and load messages. Every value starts with
 * 0x7f06, and value order differs from name order, for example app_name is 0x7f060000 while
 * action_settings is 0x7f060160, so code must refer to the constants by name.
 */
package com.cybelix.game.client.payment;

public final class R$string
{

    public static final int action_settings = 0x7f060160;
    public static final int app_name = 0x7f060000;
    public static final int btn_update_no = 0x7f060165;
    public static final int btn_update_yes = 0x7f060164;
    public static final int change_portrait_prompt = 0x7f060170;
    public static final int crash_dialog_cancel = 0x7f06016e;
    public static final int crash_dialog_message = 0x7f060169;
    public static final int crash_dialog_report = 0x7f06016d;
    public static final int crash_dialog_title = 0x7f060168;
    public static final int crash_report_send_toast = 0x7f060167;
    public static final int crop_portrait_failed = 0x7f060174;
    public static final int download_complete_message = 0x7f060163;
    public static final int download_complete_title = 0x7f060162;
    public static final int hello = 0x7f060166;
    public static final int hello_world = 0x7f060161;
    public static final int load_portrait_failed = 0x7f060173;
    public static final int pick_portrait_title = 0x7f060171;
    public static final int processing = 0x7f06016f;
    public static final int report_email_subject = 0x7f06016a;
    public static final int report_email_text = 0x7f06016b;
    public static final int report_email_title = 0x7f06016c;
    public static final int unable_to_use_camara = 0x7f060172;
}
