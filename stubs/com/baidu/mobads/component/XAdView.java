// Stand-in for the Baidu Mobads SDK: the view a Baidu splash ad is drawn in; only read by reflection (field mListener).
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.RelativeLayout;

public class XAdView extends RelativeLayout {
    private Object mListener;

    public XAdView(Context context) {
        super(context);
    }
}
