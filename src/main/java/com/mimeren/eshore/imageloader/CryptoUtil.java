/*
 * Provides a random 32-character hex id (a UUID with its dashes removed), a one-way MD5 hex
 * digest, a Base64 encoding that can be decoded back, and the lowercase hex helper they share.
 */
package com.mimeren.eshore.imageloader;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 设备标识的编码
 */
public class CryptoUtil {

    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 单向编码（MD5 十六进制），用于 ANDROID_ID 和 IMEI
     */
    public static String encode(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this branch is not expected to run; if it
            // does, the result is "".
            return "";
        }
    }

    /**
     * 可还原的编码（Base64），用于 IMSI 和手机号
     */
    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0..255, so -1 prints as "ff" without
            // sign extension.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
