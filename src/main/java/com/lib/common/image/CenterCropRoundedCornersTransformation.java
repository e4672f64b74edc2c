/*
 * Glide transformation that first center-crops the bitmap to the requested output size and then
 * lets the wasabeef parent round its corners with the given radius, margin and optional corner
 * type.
 */
package com.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CenterCropRoundedCornersTransformation extends RoundedCornersTransformation {
    public CenterCropRoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }

    public CenterCropRoundedCornersTransformation(int radius, int margin) {
        super(radius, margin);
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the parent rounds a bitmap that already measures outWidth by
        // outHeight, so the corners land on the visible edges.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return super.transform(context, pool, source, outWidth, outHeight);
    }
}
