/*
 * One test runs SdkInitializer.init2 with a config that sets every builder option, then checks the
 * state the bootstrap leaves behind. It checks the application held by ActivityManager2,
 * ServerApi's static appId and channel, and an AdLoader that answers getAdList. The test passes
 * only if init2 returns without throwing and these hold.
 */
package com.to.tosdk2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.to.base.network2.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ActivityManager2;
import default_.ads.model.AdLoader;

/**
 * Job 1 (SDK part): the bootstrap the Application runs. init2 goes through ToSdk.init (server
 * client, ad loader, remote config, channels, Umeng, Sensors, TopOn) without throwing.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void init2RunsTheWholeBootstrap() {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig2 config = new SdkConfig2.Builder()
                .setAppKey("app-key-test")
                .setAppId(1)
                .setChannelSite("test_channel")
                .setTopon("topon-app", "topon-key")
                .setUmengAppKey("umeng-key")
                .setEnableOaid(true)
                .build();

        SdkInitializer.init2(app, config);

        assertEquals(app, ActivityManager2.getApplication());
        // ServerApi.appId holds the value given to setAppKey, not the one given to setAppId.
        assertEquals("app-key-test", ServerApi.appId);
        assertEquals("test_channel", ServerApi.channel);
        // the ad facade answers only once AdLoader.init() ran
        assertNotNull(AdLoader.getInstance().getAdList("any-scene"));
    }
}
