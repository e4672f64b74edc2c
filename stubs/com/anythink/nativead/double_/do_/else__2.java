// Stand-in for the AnyThink (TopOn) ad SDK: the content of a native ad, as the renderer reads it: plain text built from the placement.
package com.anythink.nativead.double_.do_;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATStandIn;

public class else__2 {
    /** Extra render settings handed over by the renderer. */
    public static class else__3 {
        private final View closeView;

        else__3(View closeView) {
            this.closeView = closeView;
        }

        /** Builder. */
        public static class else__4 {
            private View closeView;

            /** Sets the view that closes the ad. */
            public else__4 else__5(View view) {
                closeView = view;
                return this;
            }

            /** Builds. */
            public else__3 else__8() {
                return new else__3(closeView);
            }
        }
    }

    private final String placementId;
    private else__3 extraInfo;

    public else__2(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "AnyThink ad for " + placementId;
    }

    public String getDescriptionText() {
        return "Stand-in native ad of placement " + placementId;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getAdFrom() {
        return "AnyThink";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    /** A placeholder media view for the parent, as wide as asked (px, 0 or less fills the parent). */
    public View getAdMediaView(View parent, int width) {
        if (parent == null) {
            return null;
        }
        View view = ATStandIn.placeholder(parent.getContext(), placementId);
        view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : -1, -2));
        return view;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void setExtraInfo(else__3 extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** The close view set through the extra info, or null. */
    public View closeView() {
        return extraInfo == null ? null : extraInfo.closeView;
    }
}
