/*
 * Keeps ad configuration per scene. fetchFromServer replaces the JSON stored in a named
 * SharedPrefs file. loadAdConfigList parses a scene's JSON array into AdsItem lists and caches
 * them in an LruCache that holds 20 entries. A scene whose first entry names another scene under
 * "b5" uses that scene's list when it is non-empty. A lookup that finds nothing starts a new fetch
 * if the last fetch failed more than a minute ago. The getConfigByType methods pick the ads id for
 * platform "1", "2" or "3".
 */
package app.util;

import android.text.TextUtils;
import android.util.LruCache;

import com.to.base.common.AppLog;
import com.lib.common.utils.SharedPrefs;
import com.to.base.network2.AdsItem;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigHelper {

    public static final String TAG = "AdConfigHelper";

    private LruCache<String, LinkedList<AdsItem>> adConfigCache = new LruCache<>(20);
    /**
     * Per scene: true when the list came from the scene named by "b5", false when the scene's own
     * array was parsed, and absent until the scene has been parsed from storage.
     */
    private Map<String, Boolean> configCacheFlags = new HashMap<>();
    private long lastFetchTime;
    private boolean fetchSucceeded;
    private boolean fetchFailed;
    private boolean payPlanLoaded;

    /**
     * Holder idiom: the singleton is created on the first getInstance call, and class loading
     * makes that creation thread-safe.
     */
    static class AdConfigHolder {
        private static final AdConfigHelper INSTANCE = new AdConfigHelper();
    }

    public static AdConfigHelper getInstance() {
        return AdConfigHolder.INSTANCE;
    }

    public String getConfigByType1(String scene) {
        return getConfigValue(scene, "1");
    }

    public String getConfigByType2(String scene) {
        return getConfigValue(scene, "2");
    }

    public LinkedList<AdsItem> loadAdConfigList(String scene) {
        LinkedList<AdsItem> adsIdList = null;

        if (!TextUtils.isEmpty(scene)) {
            LruCache<String, LinkedList<AdsItem>> cache = adConfigCache;
            adsIdList = cache.get(scene);
            if (adsIdList == null) {
                SharedPrefs sp = SharedPrefs.getNamed("sp_name_tosdk_ad_config");
                String configInfo = sp.getString(scene);

                if (!TextUtils.isEmpty(configInfo)) {
                    try {
                        JSONArray jsonArray = new JSONArray(configInfo);
                        int arrLen = jsonArray.length();
                        if (arrLen > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String superScene = jsonObject.optString("b5");
                            // The literal string "null" is treated the same as an empty value.
                            if (!TextUtils.isEmpty(superScene) && !"null".equals(superScene)) {
                                adsIdList = loadAdConfigList(superScene);
                            }
                            // Falls back to this scene's own entries when there is no super scene
                            // or the super scene gives nothing. Example: scene A has b5 = B. If B
                            // loads two items, A gets B's list and the flag true. If nothing is
                            // stored for B, A parses its own array and gets the flag false.
                            if (adsIdList == null || adsIdList.isEmpty()) {
                                configCacheFlags.put(scene, false);
                                adsIdList = new LinkedList<>();
                                for (int i = 0; i < arrLen; i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object != null) {
                                        AdsItem adsItem = AdsItem.parse(object);
                                        if (adsItem != null) {
                                            adsIdList.add(adsItem);
                                        }
                                    }
                                }
                            } else {
                                configCacheFlags.put(scene, true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Empty or unparsed lists are not cached, so the next call reads storage again.
                if (adsIdList != null && !adsIdList.isEmpty()) {
                    adConfigCache.put(scene, adsIdList);
                }
            }
        }

        // Null means no usable config was found, for example an empty scene name, nothing stored
        // for the scene, or an empty array.
        if (adsIdList == null) {
            refreshIfStale();
        }

        if (AppLog.isEnabled()) {
            if (adsIdList == null) {
                AppLog.d("ToSdk", TAG, "getAdConfigList", scene, "no matching AdConfigList");
            } else {
                AppLog.d("ToSdk", TAG, "getAdConfigList", scene, adsIdList.toString());
            }
        }

        return adsIdList;
    }

    public boolean isFetchSucceeded() {
        return fetchSucceeded;
    }

    public String getConfigByType3(String scene) {
        return getConfigValue(scene, "3");
    }

    /**
     * Sets lastFetchTime before the request, so refreshIfStale measures time from the attempt. A
     * non-empty response replaces everything: each top-level key of the response is saved as a
     * string under that key. A non-forced fetch ignores the response once a forced fetch has
     * loaded, so an automatic refetch cannot overwrite it.
     */
    public void fetchFromServer(final boolean forceRefresh) {
        lastFetchTime = System.currentTimeMillis();
        ServerApi.getPayPlanScene(new ResultCallback<String>() {

            @Override
            public void onSuccess3(int statusCode, String response) {
                if (!TextUtils.isEmpty(response)) {
                    AppLog.d(TAG, "getPayPlanScene", forceRefresh, payPlanLoaded);
                    if (!forceRefresh && payPlanLoaded) {
                        return;
                    }
                    fetchFailed = false;
                    SharedPrefs sp = SharedPrefs.getNamed("sp_name_tosdk_ad_config");
                    // Storage, cache and flags are cleared together so that no scene keeps entries
                    // from the previous config.
                    sp.clearAll();
                    adConfigCache.evictAll();
                    configCacheFlags.clear();
                    try {
                        JSONObject object = new JSONObject(response);
                        Iterator<String> it = object.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            String value = object.optString(key);
                            sp.putString2(key, value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set after the loop even if the response was not valid JSON; in that case
                    // storage is left empty.
                    fetchSucceeded = true;
                    if (forceRefresh) {
                        payPlanLoaded = true;
                    }
                }
            }

            @Override
            public void onFailure3(int errorCode, String errorMessage) {
                fetchFailed = true;
            }
        });
    }

    /**
     * Loads the scene first if it has no flag yet; returns false when nothing could be parsed for
     * it.
     */
    public boolean isConfigEnabled(String scene) {
        boolean enabled = false;

        if (!configCacheFlags.containsKey(scene)) {
            loadAdConfigList(scene);
        }

        Boolean flag = configCacheFlags.get(scene);
        if (flag != null) {
            enabled = flag;
        }

        return enabled;
    }

    /**
     * Returns the ads id of the first item whose platform equals adsType, or "" when the scene has
     * no list or no item matches.
     */
    private String getConfigValue(String scene, String adsType) {
        String configValue = "";

        LinkedList<AdsItem> adsIdList = loadAdConfigList(scene);
        if (adsIdList != null) {
            Iterator<AdsItem> it = adsIdList.iterator();
            while (it.hasNext()) {
                AdsItem bean = it.next();
                if (bean != null && adsType.equals(bean.getAdsPlatform())) {
                    configValue = bean.getAdsId();
                    break;
                }
            }
        }

        return configValue;
    }

    private void refreshIfStale() {
        // Example: a fetch fails at time T. A lookup at T + 30000 ms does nothing, while one at T
        // + 61000 ms starts a non-forced fetch.
        if (fetchFailed && System.currentTimeMillis() - lastFetchTime > 60000) {
            fetchFromServer(false);
        }
    }
}
