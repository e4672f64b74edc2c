// Stand-in for the AnyThink (TopOn) ad SDK: the container an own native ad is drawn in; remembers where it was last touched.
package com.anythink.basead.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class OwnNativeAdView extends FrameLayout {
    /** Where a click went down and up, in view coordinates. */
    public static class ClickRecord {
        public int downX;
        public int downY;
        public int upX;
        public int upY;
    }

    private final ClickRecord clickRecord = new ClickRecord();

    public OwnNativeAdView(Context context) {
        super(context);
    }

    public OwnNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickRecord.downX = (int) event.getX();
            clickRecord.downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRecord.upX = (int) event.getX();
            clickRecord.upY = (int) event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    public ClickRecord getAdClickRecord() {
        return clickRecord;
    }
}
