// Stand-in for the Kuaishou ad SDK: the name and colour of its placeholder ads; posting and the views are shared in standin.AdStandIn.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import standin.AdStandIn;

public final class KsStandIn extends AdStandIn {
    private static final String NETWORK = "Kuaishou";
    private static final int COLOR = 0xFFE8740C;

    private KsStandIn() {
    }

    public static TextView placeholder(Context context, String slot) {
        return placeholder(context, NETWORK, COLOR, slot);
    }

    public static boolean showFullScreen(Activity activity, String slot, Runnable onClick, Runnable onClose) {
        return showFullScreen(activity, NETWORK, COLOR, slot, onClick, onClose);
    }
}
