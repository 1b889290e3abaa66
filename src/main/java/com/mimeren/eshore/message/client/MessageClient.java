package com.mimeren.eshore.message.client;

import android.content.Context;
import android.net.Uri;

import com.mimeren.eshore.ctsdk.DeviceInfo;
import com.mimeren.eshore.imageloader.SdkConfig;
import com.mimeren.eshore.imageloader.NetworkUtils;
import com.mimeren.eshore.message.model.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 推送服务器的客户端。服务器地址是系统属性 eshore.push.url，没有时是字符串资源 eshore_push_url。
 * 请求 GET ?timestamp=&package=&channel=&uuid=&appid=&appkey=，应答 {"messages":[...]}。
 */
public class MessageClient {
    private static MessageClient instance;
    private final Context context;

    private MessageClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MessageClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessageClient(context);
        }
        return instance;
    }

    /**
     * @return 比 lastTimestamp 新的消息；不能解析的消息在列表中为 null
     */
    public List<Message> requestMessages(long lastTimestamp) throws IOException, JSONException {
        DeviceInfo di = DeviceInfo.getInstance();
        String server = System.getProperty("eshore.push.url", context.getString(context.getResources()
                .getIdentifier("eshore_push_url", "string", context.getPackageName())));
        String url = Uri.parse(server).buildUpon()
                .appendQueryParameter("timestamp", String.valueOf(lastTimestamp))
                .appendQueryParameter("package", di.getPackageName())
                .appendQueryParameter("channel", di.getChannelId())
                .appendQueryParameter("uuid", di.getDeviceUuid(context))
                .appendQueryParameter("appid", SdkConfig.getAppId())
                .appendQueryParameter("appkey", SdkConfig.getAppKey())
                .build().toString();
        JSONArray array = new JSONObject(NetworkUtils.get(url)).getJSONArray("messages");
        List<Message> messages = new ArrayList<Message>();
        for (int i = 0; i < array.length(); i++) {
            messages.add(Message.parse(array.getString(i)));
        }
        return messages;
    }
}
