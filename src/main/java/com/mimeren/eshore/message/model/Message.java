package com.mimeren.eshore.message.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.message.DialogActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 推送消息：id、type、timestamp 必有；title、content 是通知的文字，action、value 是点击后执行的命令，
 * data 是消息的数据（AppUpdateList 的应用列表）。toString 给出 parse 能读回的 JSON。
 */
public class Message implements Comparable<Message> {
    private JSONObject json;
    private int id;
    private String type;
    private long timestamp;

    private Message() {
    }

    /**
     * @return 解析出的消息，缺少必有字段或不是 JSON 时为 null
     */
    public static Message parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            Message m = new Message();
            m.json = new JSONObject(text);
            m.id = m.json.getInt("id");
            m.type = m.json.getString("type");
            m.timestamp = m.json.getLong("timestamp");
            return m;
        } catch (JSONException e) {
            AppLog.error("Message", "unable to parse message " + text + ": " + e);
            return null;
        }
    }

    /**
     * 列表中最新消息的时间戳，没有消息时为 0
     */
    public static long getLatestTimestamp(List<Message> messages) {
        long latest = 0;
        for (Message m : messages) {
            if (m != null && m.timestamp > latest) {
                latest = m.timestamp;
            }
        }
        return latest;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public JSONObject getData() {
        return json.optJSONObject("data");
    }

    /**
     * 显示通知，点击后由 DialogActivity 执行消息的命令
     */
    public void show(Context context) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("command_action", json.optString("action"));
        intent.putExtra("command_value", String.valueOf(json.optJSONObject("value")));
        intent.putExtra("message_id", id);
        PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification n = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(json.optString("title"))
                .setContentText(json.optString("content"))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, n);
    }

    /**
     * 新消息在前
     */
    @Override
    public int compareTo(Message other) {
        return Long.compare(other.timestamp, timestamp);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
