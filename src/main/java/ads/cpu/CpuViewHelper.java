/*
 * Fixed text sizes in sp and colours parsed from hex strings when each instance is built. The
 * constructor never uses its context.
 */
package ads.cpu;

import android.content.Context;
import android.graphics.Color;

/**
 * Look of a content-feed item (NativeCPUView): text sizes and colours. The context may still be
 * null when a fragment field creates it.
 */
public class CpuViewHelper {
    public final float titleSizeSp = 16f;
    public final float descSizeSp = 13f;
    public final int titleColor = Color.parseColor("#1F2633");
    public final int descColor = Color.parseColor("#6B7280");
    public final int adTagColor = Color.parseColor("#1E88E5");

    public CpuViewHelper(Context context) {
    }
}
