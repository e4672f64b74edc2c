/*
 * Starts NFActivity's full-screen native ad page as this subclass, passing the NATIVE_EXTERNAL
 * scene through NFActivity's scene extra; loading, the no-ad timeout and closing are all inherited
 * unchanged.
 */
package com.lanlevio.cleaner.ui.exit;

import android.app.Activity;
import android.content.Intent;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.v.a.ad.NFActivity;

/**
 * Exit page shown when the user leaves the app while outside ads are on: the full-screen native ad
 * page of NFActivity with the outside scene.
 */
public class EA extends NFActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EA.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCENE, AdScene.NATIVE_EXTERNAL.name());
        activity.startActivity(intent);
    }
}
