// Stand-in for the Baidu Mobads SDK: one item of the content feed (news or ad).
package com.baidu.mobads.nativecpu;

import android.view.View;

public interface IBasicCPUData {
    /** "news" or "ad". */
    String getType();

    String getTitle();

    String getDesc();

    /** Called when the item's view is shown. */
    void onImpression(View view);

    /** Called when the item's view is tapped. */
    void handleClick(View view);
}
