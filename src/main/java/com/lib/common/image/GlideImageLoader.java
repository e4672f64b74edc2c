/*
 * Starts Glide bitmap loads from a URL, either into an ImageView or into any Bitmap Target. Both
 * load methods first call isContextValid, which logs and aborts when the context is null or is an
 * Activity that is destroyed or finishing, because Glide rejects loads for a destroyed activity.
 * Request options are applied only when non-null; otherwise Glide's defaults hold.
 */
package com.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideImageLoader {
    private static final String TAG = "ImageLoader";

    private boolean isContextValid(Context context) {
        if (context == null) {
            Log.e(TAG, "You cannot start a load on a null Context");
            return false;
        }
        if (context instanceof Activity) {
            // Activity.isDestroyed exists only from API 17, so on older versions only the
            // finishing check applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                Log.e(TAG, "You cannot start a load for a destroyed activity");
                return false;
            }
            if (((Activity) context).isFinishing()) {
                Log.e(TAG, "You cannot start a load for a finishing activity");
                return false;
            }
        }
        return true;
    }

    /**
     * 加载到ImageView
     */
    public void load2(Context context, String url, RequestOptions options, ImageView view) {
        if (!isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> loader = Glide.with(context)
                .asBitmap()
                .load(url);
        if (options != null) {
            loader.apply(options);
        }
        loader.into(view);
    }

    /**
     * 加载到指定Target
     */
    public void loadInto(Context context, String url, RequestOptions options, Target<Bitmap> target) {
        if (!isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> loader = Glide.with(context)
                .asBitmap()
                .load(url);
        if (options != null) {
            loader.apply(options);
        }
        // Loading into a Target lets callers such as the Rx wrapper react to success and failure
        // themselves.
        loader.into(target);
    }
}
