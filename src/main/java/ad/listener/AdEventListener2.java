/*
 * Abstract callbacks a caller implements to learn of ad errors, rendered views and clicks.
 */
package ad.listener;

import android.view.View;

import default_.ads.model.AdError2;

public abstract class AdEventListener2 {

    public abstract void onAdError(AdError2 error);

    public abstract void onViewRendered(View view);

    public abstract void onAdClicked(View view);
}
