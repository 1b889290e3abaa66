package com.mimeren.eshore.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.message.model.Command;
import com.mimeren.eshore.message.model.MessageListener;

import org.json.JSONObject;

public class DialogActivity extends Activity implements MessageListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Process command from the intent, finish if there is none
     */
    private void handleIntent(Intent intent) {
        if (intent.hasExtra("command_action")) {
            // Process command
            String action = intent.getStringExtra("command_action");
            JSONObject value = null;
            try {
                value = new JSONObject(intent.getStringExtra("command_value"));
            } catch (Exception jsone) {
                // Ignore error
            }
            try {
                // Process command
                int messageId = intent.getIntExtra("message_id", 0);
                Command cmd = Command.create(action, value);
                cmd.setSource("notification");
                cmd.setMessageId(messageId);
                cmd.setListener(this);
                cmd.execute(this);

                // Delete the original push message
                if (messageId > 0) {
                    MessageStore.getInstance(this).removeMessage(messageId);
                }
            } catch (Exception e) {
                AppLog.error("DialogActivity",
                        "processIntent failed " + e.toString());
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDialogClose() {
        finish();
    }
}
