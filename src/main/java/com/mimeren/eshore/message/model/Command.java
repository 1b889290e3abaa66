package com.mimeren.eshore.message.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mimeren.eshore.message.LaunchedAppManager;

import org.json.JSONObject;

/**
 * 推送消息的命令：
 * Url - 打开 value.url；
 * LaunchB - 从通知点击时记下 value（LaunchedAppManager），屏幕关闭时 LaunchedAppManager 再执行它：
 * 启动 value.package 的应用，30 秒后统计并回到桌面。
 */
public class Command {
    private final String action;
    private final JSONObject value;
    private String source;
    private int messageId;
    private MessageListener listener;

    private Command(String action, JSONObject value) {
        this.action = action;
        this.value = value;
    }

    public static Command create(String action, JSONObject value) {
        if (!"Url".equals(action) && !"LaunchB".equals(action)) {
            throw new IllegalArgumentException("unknown command action: " + action);
        }
        return new Command(action, value);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void execute(Context context) {
        if ("Url".equals(action)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value.optString("url")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            LaunchedAppManager manager = LaunchedAppManager.getInstance();
            manager.init(context);
            if ("notification".equals(source)) {
                manager.saveLaunched(messageId, value.toString());
            } else {
                String packageName = value.optString("package");
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                manager.postEnterHomeTask(messageId, intent != null ? packageName : "");
            }
        }
        if (listener != null) {
            listener.onDialogClose();
        }
    }
}
