/*
 * Int constants for string resources, one per field, with values equal to libctestorepayment's
 * R$string. Being static final literals, they are inlined into each class that reads them, so a
 * changed value reaches compiled callers only after those callers are rebuilt.
 */
package com.cybelix.game.client.payment.provider.libctestorepayment;

public final class R$string {
    public static final int action_settings = 2131100000;
    /**
     * app_name stands apart from the other values, so the values are not one contiguous run.
     */
    public static final int app_name = 2131099648;
    /**
     * Fields follow name order, not value order: btn_update_no (…005) is listed before
     * btn_update_yes (…004).
     */
    public static final int btn_update_no = 2131100005;
    public static final int btn_update_yes = 2131100004;
    public static final int change_portrait_prompt = 2131100016;
    public static final int crash_dialog_cancel = 2131100014;
    public static final int crash_dialog_message = 2131100009;
    public static final int crash_dialog_report = 2131100013;
    public static final int crash_dialog_title = 2131100008;
    public static final int crash_report_send_toast = 2131100007;
    public static final int crop_portrait_failed = 2131100020;
    public static final int download_complete_message = 2131100003;
    public static final int download_complete_title = 2131100002;
    public static final int hello = 2131100006;
    public static final int hello_world = 2131100001;
    public static final int load_portrait_failed = 2131100019;
    public static final int pick_portrait_title = 2131100017;
    public static final int processing = 2131100015;
    public static final int report_email_subject = 2131100010;
    public static final int report_email_text = 2131100011;
    public static final int report_email_title = 2131100012;
    public static final int unable_to_use_camara = 2131100018;
}
