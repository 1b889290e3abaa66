/*
 * Builds a list of the array's JSON objects in their original order. Elements that are not objects
 * are skipped. A null array yields an empty list.
 */
package com.mimeren.eshore.appupdate;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * AppUpdateList 消息的应用列表：每项 {"packageName","versionCode","versionName","url"}，没有包名的项略去
 */
public class AppListParser {

    public static List parse(JSONArray array) {
        List<JSONObject> entries = new ArrayList<JSONObject>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                // optString returns "" for a missing key, so the length test drops entries without
                // a package name.
                if (entry != null && entry.optString("packageName").length() > 0) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }
}
