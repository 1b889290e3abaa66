package com.unionpay.upomp.bypay.handler;

import android.os.Handler;
import android.os.Message;

/**
 * 将消息中的 "time" 文本显示到界面上
 */
public class TimeHandler extends Handler {
    final HttpClient dialog;

    public TimeHandler(HttpClient dialog) {
        // Keeps the owning dialog so the handler can reach its time text field.
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // Shows the "time" string, skipping the update when the dialog has no time text view.
        super.handleMessage(msg);
        String str = msg.getData().getString("time");
        if (dialog.timeText != null) {
            dialog.timeText.setText(str);
        }
    }
}
