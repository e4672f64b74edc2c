/*
 * Builds an AdDetail that carries only a trace id and scene, with the source and source ad id set
 * to empty strings.
 */
package com.to.adsdk.loader;

import default_.ads.model.AdDetail;

public class AdInfoFactory {
    public static AdDetail createAdInfo(String traceId, String scene) {
        return new AdDetail.Builder().setAdSource("").setAdTraceId(traceId)
                .setAdSourceAdId("").setAdScene(scene).build();
    }
}
