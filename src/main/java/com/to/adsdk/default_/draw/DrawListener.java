/*
 * Callbacks through which a draw wrapper hands back its rendered view, a render failure or a click
 * on that view.
 */
package com.to.adsdk.default_.draw;

import android.view.View;

import default_.ads.model.AdError2;

public interface DrawListener {

    void onRenderSuccess(View view);

    void onRenderFail(AdError2 error);

    void onClick(View view);
}
