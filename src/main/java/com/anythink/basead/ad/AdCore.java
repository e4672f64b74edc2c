/*
 * Contract for an ad object: readiness check, load listener registration and an extras map.
 */
package com.anythink.basead.ad;

import com.anythink.basead.listener.AdLoadListener;

import java.util.Map;

/**
 *  广告对象
 */
public interface AdCore {
    boolean isReady();

    void setLoadListener(AdLoadListener listener);

    void setExtras(Map<String, Object> extras);
}
