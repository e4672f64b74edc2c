// Stand-in for the AnyThink (TopOn) ad SDK: the name and colour of its placeholder ads; posting and the views are shared in standin.AdStandIn.
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import standin.AdStandIn;

public final class ATStandIn extends AdStandIn {
    private static final String NETWORK = "AnyThink";
    private static final int COLOR = 0xFF2E8B57;
    /** Network firm id the stand-in reports for the ads it fills. */
    public static final int NETWORK_FIRM_ID = 0;
    /** Error code of a request that gets no ad. */
    public static final String NO_FILL = "4001";

    private ATStandIn() {
    }

    public static TextView placeholder(Context context, String slot) {
        return placeholder(context, NETWORK, COLOR, slot);
    }

    public static boolean showFullScreen(Activity activity, String slot, Runnable onClick, Runnable onClose) {
        return showFullScreen(activity, NETWORK, COLOR, slot, onClick, onClose);
    }
}
