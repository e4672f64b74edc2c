// Stand-in for the ByteDance Hume APK channel reader: reads the channel written into the installed APK (entry META-INF/hume_channel); none if absent.
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HumeSDK {
    private static final String CHANNEL_ENTRY = "META-INF/hume_channel";

    /**
     * Always this fixed text, unlike the Hume SDK, which returns its own version.
     */
    public static String getVersion() {
        return "stand-in";
    }

    /** Returns the channel of the installed APK, or "" when it carries none. */
    public static String getChannel(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || TextUtils.isEmpty(info.sourceDir)) {
            return "";
        }
        try (ZipFile apk = new ZipFile(info.sourceDir)) {
            ZipEntry entry = apk.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return "";
            }
            try (InputStream in = apk.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            return "";
        }
    }
}
