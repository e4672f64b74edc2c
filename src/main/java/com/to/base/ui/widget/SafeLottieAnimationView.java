/*
 * Lottie view that installs its own image delegate, so image assets are loaded here instead of by
 * the default loader. Each asset is taken either from an inline base64 data URL or from a file
 * under the image folder in the app's assets, decoded, then resized to the width and height the
 * asset declares. Bad base64, a missing asset file and running out of memory while decoding return
 * null rather than throwing.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.to.base.common.AppLog;

import java.io.IOException;
import java.io.InputStream;

public class SafeLottieAnimationView extends LottieAnimationView {
    public SafeLottieAnimationView(Context context) {
        this(context, null);
    }

    public SafeLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initImageDelegate();
    }

    /**
     * Returns origin itself when the size already matches; otherwise returns a new bitmap and
     * recycles origin, so a caller must not touch origin after a resize.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        if (origin.getWidth() == newWidth && origin.getHeight() == newHeight) {
            return origin;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(origin, newWidth, newHeight, true);
        origin.recycle();
        return scaledBitmap;
    }

    public void initImageDelegate() {
        setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                Bitmap inScaled;
                String filename = asset.getFileName();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inScaled = true;
                opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                String imagesFolder = getImageAssetsFolder();
                // Adds a trailing slash so folder and file name join as a path, e.g. "images" and
                // "img_0.png" give "images/img_0.png".
                if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
                    imagesFolder = imagesFolder + '/';
                }
                // An inline image is decoded from the base64 text following the marker, without
                // touching the assets folder.
                if (filename.startsWith("data:") && filename.indexOf("base64,") > 0) {
                    byte[] data;
                    try {
                        data = Base64.decode(filename.substring(filename.indexOf(44) + 1), 0);
                    } catch (IllegalArgumentException e) {
                        AppLog.d("data URL did not have correct base64 format.", e);
                        return null;
                    }
                    return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                }
                InputStream is;
                try {
                    // This exception is not an IOException, so it leaves fetchBitmap instead of
                    // returning null.
                    if (TextUtils.isEmpty(imagesFolder)) {
                        throw new IllegalStateException("You must set an images folder before loading an image." + " Set it with LottieComposition#setImagesFolder or LottieDrawable#setImagesFolder");
                    }
                    is = getContext().getAssets().open(imagesFolder + filename);
                } catch (IOException e2) {
                    AppLog.d("Unable to open asset.", e2);
                    return null;
                }
                try {
                    inScaled = BitmapFactory.decodeStream(is, null, opts);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    return null;
                }
                // A stream that cannot be decoded gives null here, which scaleBitmap passes
                // through.
                return scaleBitmap(inScaled, asset.getWidth(), asset.getHeight());
            }
        });
    }
}
