/*
 * Callbacks for a draw-video load: the wrapped ad on success, or an error with details.
 */
package com.to.adsdk.callback;

import com.to.adsdk.default_.draw.DrawWrap;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public interface DrawVideoListener {

    void onLoaded(DrawWrap ad);

    void onError(AdError2 error2,AdDetail adDetail);
}
