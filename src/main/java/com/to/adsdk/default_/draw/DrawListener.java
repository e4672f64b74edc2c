package com.to.adsdk.default_.draw;

import default_.ads.model.AdError2;

import android.view.View;


/**
 * Receives render outcome and clicks from a DrawWrap.
 */
public interface DrawListener {

    void onRenderSuccess(View view);

    void onRenderFail(AdError2 error);

    void onClick(View view);
}
