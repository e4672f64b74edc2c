/*
 * Null-tolerant text helpers: an emptiness check and HTML-to-styled-text conversion.
 */
package com.to.base.common;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

public class TextFormatUtil {

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static CharSequence fromHtml(String html) {
        if (html == null) {
            // A null source yields empty text instead of an exception.
            return "";
        }
        // From API 24 the flag-taking overload is used; FROM_HTML_MODE_LEGACY keeps the older
        // single-argument parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
