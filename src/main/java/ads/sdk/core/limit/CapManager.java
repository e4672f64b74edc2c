/*
 * Enforces a per-key impression cap inside a time window, keeping one CapInfo per key in memory
 * and mirroring it to shared preferences. Both recordImpression and isCapped load the stored entry
 * into capCache on first use, so later calls on the same key share one object. Only
 * recordImpression starts a new window; isCapped only reads.
 */
package ads.sdk.core.limit;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.CapInfo;
import com.anythink.core.common.advertising.PrefsScope;
import com.anythink.core.common.util.LogUtils;
import com.anythink.core.common.util.SharedPrefsUtil;

import ads.sdk.core.config.AdSlot2;

import java.util.concurrent.ConcurrentHashMap;

public class CapManager {
    private static CapManager instance = null;
    /**
     * Keyed by the str passed to both methods; an entry is created even when nothing is stored, so
     * an unknown key yields a fresh CapInfo.
     */
    ConcurrentHashMap<String, CapInfo> capCache = new ConcurrentHashMap<>();
    final String tag = CapManager.class.getSimpleName();

    public static synchronized CapManager getInstance() {
        CapManager capManager;
        synchronized (CapManager.class) {
            if (instance == null) {
                instance = new CapManager();
            }
            capManager = instance;
        }
        return capManager;
    }

    public final void recordImpression(Context context, String str, AdSlot2 adSlot2) {
        CapInfo capInfo = this.capCache.get(str);
        if (capInfo == null) {
            String string = SharedPrefsUtil.getString(context, PrefsScope.CAP, str, "");
            capInfo = new CapInfo();
            if (!TextUtils.isEmpty(string)) {
                capInfo.parse(string);
            }
            this.capCache.put(str, capInfo);
        }
        // Start a new window once the cap duration has passed
        if (System.currentTimeMillis() - capInfo.startTime > adSlot2.getCapDuration()) {
            capInfo.startTime = System.currentTimeMillis();
            capInfo.count = 0;
        }
        // Counting happens after the window check, so the first impression of a new window leaves
        // count at 1. Example: duration 60000, window began 70 s ago with count 3, so count resets
        // to 0, then becomes 1 and startTime is now.
        capInfo.count++;
        LogUtils.logInfo(this.tag, "After save load cap:" + str + ":" + capInfo.toString());
        // Persisted on every impression in the toString form that parse reads back on the next
        // load from preferences.
        SharedPrefsUtil.putString(context, PrefsScope.CAP, str, capInfo.toString());
    }

    public final boolean isCapped(Context context, String str, AdSlot2 adSlot2) {
        // A capCount of zero or less means no cap, and preferences are not read.
        if (adSlot2.getCapCount() <= 0) {
            return false;
        }
        CapInfo capInfo = this.capCache.get(str);
        if (capInfo == null) {
            String string = SharedPrefsUtil.getString(context, PrefsScope.CAP, str, "");
            capInfo = new CapInfo();
            if (!TextUtils.isEmpty(string)) {
                capInfo.parse(string);
            }
            this.capCache.put(str, capInfo);
        }
        LogUtils.logInfo(this.tag, "Load Cap info:" + str + ":" + capInfo.toString());
        // Capped only while the count has reached capCount and the window is still open. Example:
        // capCount 3, duration 60000, count 3 started 30 s ago gives true; the same count started
        // 70 s ago gives false, though count stays 3 until the next recordImpression resets it.
        return capInfo.count >= adSlot2.getCapCount() && System.currentTimeMillis() - capInfo.startTime <= adSlot2.getCapDuration();
    }
}
