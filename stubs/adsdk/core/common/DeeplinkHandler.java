// Stand-in for the AnyThink SDK: opens an own ad's click url when it is clicked and reports whether it opened.
package adsdk.core.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.common.adtracking.AdConfig;
import com.anythink.core.common.adtracking.AdUrlBuilder;

public class DeeplinkHandler {
    private final Context context;
    private final AdUrlBuilder adData;

    public DeeplinkHandler(Context context, AdConfig config, AdUrlBuilder adData) {
        this.context = context;
        this.adData = adData;
    }

    public void handle(EventData data, Callback callback) {
        callback.onStart();
        boolean opened = false;
        String url = adData != null ? adData.getClickUrl() : null;
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                opened = true;
            } catch (Exception ignored) {
            }
        }
        callback.onResult(opened);
        callback.onFinish();
    }

    public interface Callback {
        void onStart();

        void onResult(boolean converted);

        void onFinish();
    }
}
