/*
 * Asks the KsAdSDK load manager for a content page for a scene built with ID 0, turns on
 * setAddSubEnable, and returns the page's fragment, or null when the SDK reports no load manager.
 */
package com.lanlevio.cleaner.v.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.to.base.common.AppLog;

public class VideoContentFragmentProvider {
    private static final String VIDEO_CONTENT_TAG = "VIDEO_CONTENT";

    public Fragment getVideoContentFragment(Activity activity) {
        AppLog.d(VIDEO_CONTENT_TAG, "getFragment");
        // ad position id
        KsScene scene = new KsScene.Builder(0L).build();
        // Callers must handle a null fragment from this branch.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(scene);
        page.setAddSubEnable(true);
        return page.getFragment();
    }

}
