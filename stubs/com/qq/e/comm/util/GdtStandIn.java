// Stand-in for the GDT (Tencent) ad SDK: the name and colour of its placeholder ads; posting and the views are shared in standin.AdStandIn.
package com.qq.e.comm.util;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import standin.AdStandIn;

public final class GdtStandIn extends AdStandIn {
    private static final String NETWORK = "GDT";
    private static final int COLOR = 0xFF1E64C8;

    private GdtStandIn() {
    }

    public static TextView placeholder(Context context, String slot) {
        return placeholder(context, NETWORK, COLOR, slot);
    }

    public static boolean showFullScreen(Activity activity, String slot, Runnable onClick, Runnable onClose) {
        return showFullScreen(activity, NETWORK, COLOR, slot, onClick, onClose);
    }
}
