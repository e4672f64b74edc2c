// Stand-in for the AnyThink (TopOn) ad SDK: native ad renderer supplied by the app.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface do__2<T> {
    /** Creates the view for an ad of the given network. */
    View else__5(Context context, int networkFirmId);

    /** Fills the view with the ad. */
    void else__6(View view, T ad);
}
