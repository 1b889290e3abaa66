package com.mimeren.eshore.update.core;

import android.content.Context;
import android.net.Uri;

import com.mimeren.eshore.ctsdk.DeviceInfo;
import com.mimeren.eshore.imageloader.SdkConfig;
import com.mimeren.eshore.imageloader.NetworkUtils;
import com.mimeren.eshore.update.model.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 向升级服务器查询最新版本。服务器地址是系统属性 eshore.update.url，没有时是字符串资源 eshore_update_url。
 * 请求 GET ?package=&versionCode=&channel=&appid=&appkey=，有更新时应答 UpdateInfo 的各字段，没有时应答 {}。
 */
public class UpdateChecker {
    private static UpdateChecker instance;

    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * @return 最新版本，没有更新时为 null
     */
    public UpdateInfo check(Context context) throws UpdateException {
        DeviceInfo di = DeviceInfo.getInstance();
        di.init(context);
        String server = System.getProperty("eshore.update.url", context.getString(context.getResources()
                .getIdentifier("eshore_update_url", "string", context.getPackageName())));
        String url = Uri.parse(server).buildUpon()
                .appendQueryParameter("package", di.getPackageName())
                .appendQueryParameter("versionCode", String.valueOf(di.getVersionCode()))
                .appendQueryParameter("channel", di.getChannelId())
                .appendQueryParameter("appid", SdkConfig.getAppId())
                .appendQueryParameter("appkey", SdkConfig.getAppKey())
                .build().toString();
        try {
            JSONObject json = new JSONObject(NetworkUtils.get(url));
            return json.has("url") ? new UpdateInfo(json, di.getVersionCode()) : null;
        } catch (IOException | JSONException e) {
            throw new UpdateException(UpdateException.CHECK_FAILED, e);
        }
    }
}
