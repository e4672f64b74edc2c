// Stand-in for the AnyThink (TopOn) ad SDK: shows an own ad's short text as a toast.
package com.anythink.core.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ShortTextHelper {
    private static final ShortTextHelper INSTANCE = new ShortTextHelper();

    public static ShortTextHelper getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
