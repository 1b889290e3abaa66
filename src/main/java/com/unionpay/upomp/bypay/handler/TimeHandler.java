package com.unionpay.upomp.bypay.handler;

import android.os.Handler;
import android.os.Message;

/**
 * 将消息中的 "time" 文本显示到界面上
 */
public class TimeHandler extends Handler {
    final SessionData countdown;

    public TimeHandler(SessionData countdown) {
        // Keeps the owning countdown so the handler can reach its button.
        this.countdown = countdown;
    }

    @Override
    public void handleMessage(Message msg) {
        // Shows the "time" string, skipping the update when the countdown has no button.
        super.handleMessage(msg);
        String str = msg.getData().getString("time");
        if (countdown.button != null) {
            countdown.button.setText(str);
        }
    }
}
