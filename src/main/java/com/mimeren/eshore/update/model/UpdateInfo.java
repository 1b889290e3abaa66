package com.mimeren.eshore.update.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 升级服务器给出的最新版本：下载地址、md5、文件名、版本名、版本号和更新说明
 */
public class UpdateInfo implements Parcelable {
    private final String url;
    private final String md5;
    private final String fileName;
    private final String versionName;
    private final String description;
    private final boolean newVersion;

    /**
     * @param currentVersionCode 当前安装的版本号，版本号更大才算新版本
     */
    public UpdateInfo(JSONObject json, int currentVersionCode) {
        url = json.optString("url");
        md5 = json.optString("md5", null);
        fileName = json.optString("fileName", null);
        versionName = json.optString("versionName");
        description = json.optString("description");
        newVersion = json.optInt("versionCode") > currentVersionCode;
    }

    private UpdateInfo(Parcel in) {
        url = in.readString();
        md5 = in.readString();
        fileName = in.readString();
        versionName = in.readString();
        description = in.readString();
        newVersion = in.readInt() != 0;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public boolean hasNewVersion() {
        return newVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeString(md5);
        out.writeString(fileName);
        out.writeString(versionName);
        out.writeString(description);
        out.writeInt(newVersion ? 1 : 0);
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
