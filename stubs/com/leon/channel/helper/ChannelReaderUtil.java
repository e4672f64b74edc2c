// Stand-in for the APK channel reader (com.leon.channel.helper): reads the channel written into the installed APK (entry META-INF/channel, else the zip comment); none if absent.
package com.leon.channel.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {
    private static final String CHANNEL_ENTRY = "META-INF/channel";

    /** Returns the channel of the installed APK, or null when it carries none. */
    public static String getChannel(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || TextUtils.isEmpty(info.sourceDir)) {
            return null;
        }
        try (ZipFile apk = new ZipFile(info.sourceDir)) {
            ZipEntry entry = apk.getEntry(CHANNEL_ENTRY);
            String channel = null;
            if (entry != null) {
                try (InputStream in = apk.getInputStream(entry)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[256];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    channel = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
                }
            }
            if (TextUtils.isEmpty(channel) && apk.getComment() != null) {
                channel = apk.getComment().trim();
            }
            return TextUtils.isEmpty(channel) ? null : channel;
        } catch (IOException e) {
            return null;
        }
    }
}
