/*
 * Clips everything drawn by this layout, background and children alike, to a rounded rectangle.
 * onSizeChanged rebuilds a mask bitmap holding an opaque rounded rectangle at the new size, and
 * draw renders the normal content into an offscreen layer, then applies the mask with DST_IN so
 * only pixels under the mask survive. Until a mask exists, or while rounding is disabled, drawing
 * is left unchanged.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lib.common.utils.ScreenUtils;
import com.to.tosdk2.R;

public class RoundRelativeLayout extends RelativeLayout {

    private int cornerRadius;
    private static final int defaultCornerRadius = ScreenUtils.dp2pxRound(4f);
    private boolean roundEnable;

    private Bitmap maskBitmap;
    private Paint maskPaint;

    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private final Paint layerPaint = new Paint();

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RoundRelativeLayout);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundRelativeLayout_to_round_corner, defaultCornerRadius);
        roundEnable = a.getBoolean(R.styleable.RoundRelativeLayout_to_round_enable, true);
        a.recycle();
    }

    private void initPaint() {
        // ViewGroups skip draw by default; without this the draw override would not run and no
        // rounding would happen.
        setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(Color.WHITE);
    }


    @Override
    public void draw(Canvas canvas) {
        if (maskBitmap == null || !roundEnable) {
            super.draw(canvas);
        } else {
            // The layer keeps DST_IN from erasing what lies behind this view; only the layer's
            // pixels are masked before it is composited back.
            int saveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            maskPaint.setXfermode(xfermode);

            canvas.drawBitmap(this.maskBitmap,0f,0f, this.maskPaint);

            // Cleared because createMask draws the rounded rectangle with this same paint; a
            // leftover DST_IN would leave the new mask empty.
            maskPaint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createMask();
    }

    private void createMask() {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;
        }
        try {
            // Fails for a zero width or height or when memory runs out; the error is swallowed,
            // maskBitmap stays null and draw falls back to unrounded output.
            maskBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {

        }
        if (maskBitmap != null) {
            Canvas canvas = new Canvas(this.maskBitmap);
            RectF rectf = new RectF(0f, 0f, this.maskBitmap.getWidth(), this.maskBitmap.getHeight());
            canvas.drawRoundRect(rectf, (float)cornerRadius, (float)cornerRadius, this.maskPaint);
    }
    }

    public void setRoundEnable(boolean roundEnable) {
        this.roundEnable = roundEnable;
        this.invalidate();
    }
}
