/*
 * Reads the CPU temperature from the first thermal zone's sysfs file. getCpuTemperature asks
 * readFirstLine for the text before the first newline, parses it as a whole number and divides it
 * by 1000 above API 23. readFirstLine turns off StrictMode disk-read checks for the read and
 * restores the previous policy in finally. A missing, empty or non-numeric file gives 0.
 */
package com.lib.common.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StrictMode;

import com.to.base.common.AppLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CpuUtils {

    private static final String TAG = "CpuUtils";

    public static float getCpuTemperature() {
        float temperature = 0;
        String temp0 = readFirstLine("/sys/devices/virtual/thermal/thermal_zone0/temp", '\n');
        if (temp0 != null) {
            try {
                temperature = Long.parseLong(temp0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Above API level 23 the raw value is divided by 1000
            if (Build.VERSION.SDK_INT > 23) {
                // For example, a raw reading of 42000 becomes 42.0; at API 23 or below the raw
                // number is returned as is.
                temperature = temperature / 1000f;
            }
        }

        float tt = temperature;
        AppLog.d(TAG, "getCpuTemperature", tt);
        return temperature;
    }

    @SuppressLint("NewApi")
    private static String readFirstLine(String filePath, char limitChar) {
        // Only one read of up to 4096 bytes is made, so any text past that is never seen.
        final byte[] bytes = new byte[4096];

        // Allow disk reads on this thread while reading the file.
        final StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);

            final int count = fis.read(bytes);
            fis.close();
            if (count > 0) {
                int i = 0;
                // Find limitChar or end of buffer.
                while (i < count) {
                    if (bytes[i] == limitChar) {
                        break;
                    }
                    i++;
                }
                // Takes the bytes before the first limitChar, or the whole chunk read if limitChar
                // never appears, decoded with the platform default charset.
                return new String(bytes, 0, i);
            }
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                    fis = null;
                } catch (IOException e) {
                }
            }
            // Being in finally, the restore runs on success, on a caught exception and on the
            // early return alike.
            StrictMode.setThreadPolicy(savedPolicy);
        }
        // Reached when the file is missing, reading fails, or the read returns 0 or -1 bytes.
        return null;
    }
}
