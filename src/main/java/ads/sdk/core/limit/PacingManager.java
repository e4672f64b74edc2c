/*
 * Enforces a minimum interval between shows, for a placement and for a unit within it, by storing
 * the last show time in shared preferences. Placement keys are "pacing_" plus str; unit keys add
 * "_" and the unit id. The save methods record the current time, and the check methods compare the
 * time elapsed since that stamp with the configured interval, where -1 turns pacing off.
 */
package ads.sdk.core.limit;

import com.anythink.core.common.advertising.PrefsScope;
import com.anythink.core.common.advertising.SplashConfigProvider;
import com.anythink.core.common.util.SharedPrefsUtil;
import com.anythink.core.common.util.ThreadPoolManager;

import ads.sdk.core.config.AdSlot2;

public final class PacingManager {
    private static PacingManager instance = null;
    private final String keyPrefix = "pacing_";

    public static PacingManager getInstance() {
        if (instance == null) {
            instance = new PacingManager();
        }
        return instance;
    }

    public static void savePacingTime(String str) {
        // Writes at once on the calling thread; any exception is swallowed, so the caller never
        // sees a failure. A null str becomes the key suffix "null".
        try {
            SharedPrefsUtil.putLong(SplashConfigProvider.getInstance().getContext(), PrefsScope.PACING, "pacing_" + String.valueOf(str), System.currentTimeMillis());
        } catch (Exception unused) {
        }
    }

    public static boolean isPaced(String str, AdSlot2 adSlot2) {
        if (adSlot2 == null) {
            // A null slot counts as paced, so the caller is held back.
            return true;
        }
        if (adSlot2.getPacingInterval() == -1) {
            return false;
        }
        // A key never written reads as 0, so the elapsed time is huge and the slot is not paced.
        long lastTime = SharedPrefsUtil.getLong(SplashConfigProvider.getInstance().getContext(), PrefsScope.PACING, "pacing_" + String.valueOf(str), 0L);
        // Stored time lies in the future: store the current time instead
        if (System.currentTimeMillis() - lastTime < 0) {
            savePacingTime(str);
            return false;
        } else if (System.currentTimeMillis() - lastTime >= adSlot2.getPacingInterval()) {
            return false;
        } else {
            return true;
        }
    }

    public final void savePacingTimeAsync(final String str, final String unitId) {
        // Runs on the thread pool, so an isPacedForUnit call made right afterwards may still read
        // the previous stamp.
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                try {
                    SharedPrefsUtil.putLong(SplashConfigProvider.getInstance().getContext(), PrefsScope.PACING, "pacing_" + str + "_" + unitId, System.currentTimeMillis());
                } catch (Exception unused) {
                }
            }
        });
    }

    public final boolean isPacedForUnit(String str, AdSlot2.AdSourceSettings adSourceSettings) {
        if (adSourceSettings == null) {
            return true;
        }
        if (adSourceSettings.pacingInterval == -1) {
            return false;
        }
        long lastTime = SharedPrefsUtil.getLong(SplashConfigProvider.getInstance().getContext(), PrefsScope.PACING, "pacing_" + str + "_" + adSourceSettings.unitId, 0L);
        // Stored time lies in the future: store the current time instead
        if (System.currentTimeMillis() - lastTime < 0) {
            savePacingTimeAsync(str, adSourceSettings.unitId);
            return false;
        } else if (System.currentTimeMillis() - lastTime < adSourceSettings.pacingInterval) {
            return true;
        } else {
            return false;
        }
    }
}
