/*
 * Static helpers: a lowercase hex MD5 digest, the broadcast that tells listeners settings changed,
 * a web user agent extended with the app's version name, and PNG encoding of a bitmap.
 */
package com.cz365.qhb.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.webkit.WebSettings;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

    public static final String ACTION_SETTINGS_CHANGED = "com.cz365.qhb.SETTINGS_CHANGED";

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so each byte prints
                // as exactly two hex digits and the digest is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Callers get an empty string instead of an exception when MD5 is not available.
            return "";
        }
    }

    // 通知抢红包服务重新读取设置
    public static void sendSettingsChangedBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_SETTINGS_CHANGED));
    }

    public static String getUserAgent(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // If the package lookup fails, nothing follows the slash in the suffix.
        return WebSettings.getDefaultUserAgent(context) + " cz365qhb/" + version;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            // Recycling happens only after compress has written the bytes; with recycle true the
            // caller must not use the bitmap again.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
