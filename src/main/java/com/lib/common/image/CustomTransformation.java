/*
 * Glide bitmap transformation that center-crops the image and cuts its four corners off
 * diagonally. It draws an octagon filled with the cropped bitmap through a shader onto a pooled
 * ARGB bitmap. The cut comes either from a fixed pixel size or from a ratio of the shorter side.
 * equals, hashCode and the disk cache key all combine size and radiusRatio, so instances
 * configured differently are cached separately.
 */
package com.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * 自定义切角
 */
public class CustomTransformation extends BitmapTransformation {
    private int size;
    /**
     * Zero selects the fixed size path. Values above 0.5 are clamped when drawing.
     */
    private float radiusRatio = 0.0f;

    public CustomTransformation(float radiusRatio) {
        this.radiusRatio = radiusRatio;
    }

    public CustomTransformation(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "CustomTransformation(size=" + size + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the toString text followed by the ratio, for example
        // "CustomTransformation(size=0)0.25". CHARSET is not declared in this class.
        messageDigest.update((toString() + radiusRatio).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomTransformation && ((CustomTransformation) o).size == size
                && ((CustomTransformation) o).radiusRatio == radiusRatio;
    }

    @Override
    public int hashCode() {
        return (toString() + radiusRatio).hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Declaring alpha keeps the cut-off corners, which the path never paints, transparent.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The cropped source and the output bitmap share the same width and height, so the shader
        // maps pixels one to one.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawRoundedRect(canvas, paint, width, height);
        return bitmap;
    }

    private void drawRoundedRect(Canvas canvas, Paint paint, int width, int height) {
        int cornersize = 0;
        // With no ratio, the cut is size pixels capped at half the shorter side. For example, size
        // 40 on a 60x100 image gives min(40, 30) = 30.
        if (radiusRatio == 0f) {
            cornersize = Math.min(size, Math.min(width, height) / 2);
        } else {
            // Clamping writes back into the field, so later equals, hashCode and cache-key calls
            // see 0.5 instead of the value passed in.
            if (radiusRatio > 0.5f) {
                radiusRatio = 0.5f;
            }
            // For example, a ratio of 0.2 on a 200x100 image gives a cut of 20 pixels.
            cornersize = (int) (Math.min(width, height) * radiusRatio);
        }
        // Eight points walk around the rectangle starting from the left edge. Each corner is
        // replaced by a diagonal that removes cornersize pixels along both adjoining edges.
        Path path = new Path();
        //1
        path.moveTo(0, cornersize);
        //2
        path.lineTo(cornersize, 0);
        //3
        path.lineTo(width - cornersize, 0);
        //4
        path.lineTo(width, cornersize);
        //5
        path.lineTo(width, height - cornersize);
        //6
        path.lineTo(width - cornersize, height);
        //7
        path.lineTo(cornersize, height);
        //8
        path.lineTo(0, height - cornersize);
        path.close();
        canvas.drawPath(path, paint);
    }
}
