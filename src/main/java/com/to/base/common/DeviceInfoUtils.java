/*
 * Gathers device, app and network facts: build strings, locale, identifiers, MAC address, SIM
 * country, package metadata and installed apps as JSON. It also holds small helpers for lenient
 * number parsing, random numbers and formatting the current time. Most lookups catch failures and
 * return null or an empty string instead of throwing. Version name and code are memoised in static
 * fields after the first package lookup. The time formatters reuse one shared SimpleDateFormat
 * under its lock. getMacAddress picks one of three MAC sources by API level, and the newest route
 * first finds a local IPv4 address and then asks its interface.
 */
package com.to.base.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils {
    /**
     * Memoised by getVersionName. An empty string counts as not cached, so a failed lookup, which
     * stores "", is retried on the next call.
     */
    private static String cachedVersionName = null;
    /**
     * Memoised by getVersionCode. Zero means unset, so after a failed lookup, or for an app whose
     * version code is 0, the package manager is queried on every call.
     */
    private static int cachedVersionCode = 0;
    /**
     * Time of the last click that isFastDoubleClick accepted. It starts at zero, so the first call
     * is always far outside the 500 ms window.
     */
    private static long lastClickTime = 0;
    public static final String FORMAT_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String FORMAT_SECONDS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DAY = "yyyyMMdd";
    /**
     * Shared by all time formatting. Its pattern is changed on every formatTime call, so each use
     * must apply the pattern and format while holding this object's lock.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_MILLIS, Locale.US);
    /**
     * Candidate three-digit prefixes for randomPhonePrefix. Several values appear twice, which
     * doubles their chance of being drawn.
     */
    private static final int[] phonePrefixes = {185, 186, 187, 188, 189, 180, 139, 138, 137, 136, 135, 134, 159, 158, 157, 152, 151, 150, 188, 187, 130, 131, 132, 155, 156, 186, 185, 133, 153, 189, 180};

    /**
     * Hashes the string's bytes in the platform default charset and renders the digest as
     * lowercase hex. BigInteger drops leading zeros, so the loop pads the result back to 32
     * digits; for example, a 30-digit result gets two '0's prepended.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            hash = md.digest();
        } catch (NoSuchAlgorithmException e) {
            AppLog.e("ToSdk", "getMD5 (NoSuchAlgorithmException)", e);
            hash = null;
        }
        StringBuilder hex = new StringBuilder(new BigInteger(1, hash).toString(16));
        int leadingZeros = 32 - hex.length();
        for (int i = 0; i < leadingZeros; i++) {
            hex.insert(0, "0");
        }
        return hex.toString();
    }

    /**
     * randomInt includes both bounds, so passing length - 1 keeps the index inside the array.
     */
    public static int randomPhonePrefix() {
        return phonePrefixes[randomInt(0, phonePrefixes.length - 1)];
    }

    public static String getSystemInfo() {
        return Build.BRAND + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * Returns just the language code, such as "en". For Chinese, the country is appended, giving
     * "zh-CN" or "zh-TW", so the two variants stay distinct.
     */
    public static String getLocaleTag() {
        Locale l = Locale.getDefault();
        String lang = l.getLanguage();
        StringBuilder sb = new StringBuilder(lang);
        if ("zh".equalsIgnoreCase(lang)) {
            sb.append("-").append(l.getCountry());
        }
        return sb.toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTimeZone() {
        // Short-style name (style 0 is TimeZone.SHORT) in the default locale, with daylight saving
        // ignored because of the false argument.
        String timeZone = TimeZone.getDefault().getDisplayName(false, 0);
        return timeZone;
    }

    public static String getAndroidId(Context context) {
        if (context != null) {
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        return null;
    }

    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, or if the telephony
            // call throws, an empty string is returned instead of an ID.
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService("phone");
                return mTelephonyManager.getDeviceId();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPackageName(Context mContext) {
        return mContext.getPackageName();
    }

    /**
     * Chooses the MAC source by API level. Below 23 it asks WifiManager, at exactly 23 it reads
     * the sysfs file, and from 24 up it goes through the network interface of the local address.
     */
    public static String getMacAddress(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return getWifiMac(context);
        }
        if (Build.VERSION.SDK_INT < 24) {
            return readWifiMacFromSys();
        }
        return getHardwareMac();
    }

    public static String getWifiMac(Context context) {
        if (context == null) {
            return "";
        }
        // If getConnectionInfo throws, wifiInfo stays null and the method returns null. This
        // differs from the empty string returned for a null context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) {
            return null;
        }
        String s = wifiInfo.getMacAddress();
        // Only a non-empty address is uppercased, so null or an empty string passes through
        // unchanged.
        return !TextUtils.isEmpty(s) ? s.toUpperCase(Locale.ENGLISH) : s;
    }

    public static String readWifiMacFromSys() {
        String str = null;
        try {
            // Runs cat in a child process and keeps only the first output line, trimmed. If
            // nothing is printed or exec fails, str stays null and null is returned.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    str = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Walks interfaces in enumeration order and returns the first address that is not loopback and
     * has no colon, which is the first non-loopback IPv4 address. Each rejected address resets ip
     * to null, so the result is null when no interface has such an address.
     */
    private static InetAddress getLocalInetAddress() {
        Enumeration<NetworkInterface> en = null;
        InetAddress ip = null;
        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        while (en.hasMoreElements()) {
            NetworkInterface ni = en.nextElement();
            Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses();
            InetAddress inetAddress = ip;
            while (true) {
                ip = inetAddress;
                if (!enumIpAddr.hasMoreElements()) {
                    break;
                }
                InetAddress inetAddress2 = enumIpAddr.nextElement();
                // First non-loopback IPv4 address
                if (!inetAddress2.isLoopbackAddress() && inetAddress2.getHostAddress().indexOf(":") == -1) {
                    ip = inetAddress2;
                    break;
                }
                ip = null;
                inetAddress = null;
            }
            // Stops at the first interface that produced a match, so later interfaces are never
            // examined.
            if (ip != null) {
                return ip;
            }
        }
        return ip;
    }

    /**
     * Finds the interface that owns the local IPv4 address and formats its hardware address as
     * uppercase hex pairs joined by colons. Any exception along the way, including no address
     * being found, yields null.
     */
    public static String getHardwareMac() {
        String res;
        try {
            InetAddress localAddress = getLocalInetAddress();
            NetworkInterface netInterface = NetworkInterface.getByInetAddress(localAddress);
            byte[] mac = netInterface.getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                // Masking with 255 turns the signed byte into 0 to 255, and single digits are
                // zero-padded. For example, byte -86 becomes "aa" and byte 5 becomes "05", and the
                // final uppercase step turns "aa" into "AA".
                String s = Integer.toHexString(mac[i] & 255);
                buffer.append(s.length() == 1 ? "0" + s : s);
            }
            res = buffer.toString().toUpperCase();
        } catch (Exception e) {
            res = null;
        }
        return res;
    }

    /**
     * Reports true when any directory listed on PATH contains an entry named exactly "su".
     * Directories that cannot be listed are skipped, and any exception makes the check return
     * false.
     */
    public static boolean isRooted() {
        try {
            String path = System.getenv("PATH");
            if (!TextUtils.isEmpty(path)) {
                String[] split = path.split(":");
                for (String s : split) {
                    File item = new File(s);
                    if (item.exists() && item.isDirectory()) {
                        File[] files = item.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                String name = file.getName();
                                if (TextUtils.equals(name, "su")) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static String getCountryCode(Context context) {
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            if (tm != null) {
                // The SIM country ISO code is lowercased. If telephony is unavailable, throws
                // (including for a null context), or returns empty, the default locale's country
                // is used instead, also lowercased.
                countryCode = tm.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable th) {
        }
        if (countryCode == null || countryCode.equals("")) {
            Locale locale = Locale.getDefault();
            return locale.getCountry().toLowerCase();
        }
        return countryCode;
    }

    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            cachedVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            cachedVersionName = "";
        }
        return cachedVersionName;
    }

    public static int getVersionCode(Context context) {
        if (cachedVersionCode != 0) {
            return cachedVersionCode;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            cachedVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cachedVersionCode;
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Resolves the label resource ID through the caller's resources. If that lookup fails,
            // for example when the ID is 0, the exception is caught and null is returned.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable getAppIcon(Context context) {
        PackageManager packageManager = null;
        Drawable app_icon = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            // If the package lookup fails, applicationInfo stays null and null is returned instead
            // of an icon.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (applicationInfo != null) {
            app_icon = packageManager.getApplicationIcon(applicationInfo);
        }
        return app_icon;
    }

    /**
     * Returns true for a call within 500 ms of the last accepted call and does not update the
     * timestamp, so the window always runs from the last false result. For example, calls at 0,
     * 300 and 600 ms return false, true and false.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD <= 500) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getSSID();
        }
        return null;
    }

    /**
     * Builds one JSON object per installed package, with its display label under "mName" and its
     * package name under "mPackage". A JSONException discards the whole array and returns null.
     */
    public static String getInstalledAppsJson(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packages = manager.getInstalledPackages(0);
        try {
            JSONArray array = new JSONArray();
            for (PackageInfo info : packages) {
                JSONObject obj = new JSONObject();
                String appName = info.applicationInfo.loadLabel(manager).toString();
                String packageName = info.packageName;
                obj.put("mName", appName);
                obj.put("mPackage", packageName);
                array.put(obj);
            }
            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both bounds are inclusive: nextInt(max - min + 1) gives 0 to max - min before min is added,
     * so randomInt(0, 30) yields 0 to 30. If max is less than min, the bound is not positive and
     * nextInt throws.
     */
    public static int randomInt(int min, int max) {
        Random random = new Random();
        int s = random.nextInt(max - min + 1) + min;
        return s;
    }

    /**
     * Text that is not a valid number yields 0 instead of an exception.
     */
    public static float parseFloatSafe(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    public static double toDoubleSafe(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * Both null and unparsable text yield 0, since Integer.parseInt reports null as a
     * NumberFormatException.
     */
    public static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Formats the current moment in the default time zone. The pattern is applied and used inside
     * one lock, so concurrent callers cannot mix patterns, and it stays applied after the call.
     */
    public static String formatTime(String format) {
        Date date = new Date();
        synchronized (dateFormat) {
            dateFormat.applyPattern(format);
            return dateFormat.format(date);
        }
    }

    public static String getCurrentTime() {
        return formatTime(FORMAT_SECONDS);
    }

    /**
     * The yyyyMMdd pattern gives an eight-digit number ordered year, month, day, so a later day
     * always compares greater.
     */
    public static int getTodayAsInt() {
        String today = formatTime(FORMAT_DAY);
        return Integer.parseInt(today);
    }
}
