// Stand-in for WaveView (com.gelitenight.waveview): a round gauge that draws its water level, with a moving sine wave on top while the wave is shown.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * With showWave false, this stub still fills the circle up to a flat water line and draws its
 * border, unlike the library's WaveView, which draws nothing until the wave is shown.
 */
public class WaveView extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path water = new Path();
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;
    private boolean showWave;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFF3F8CFF);
        waterPaint.setColor(0xFF8FBCFF);
    }

    /** Water level, from 0 (empty) to 1 (full). */
    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = Math.max(0f, Math.min(1f, waterLevelRatio));
        invalidate();
    }

    /** Horizontal shift of the wave, 0 to 1 of one wave length. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float stroke = borderPaint.getStrokeWidth();
        float radius = Math.min(w, h) / 2f - stroke;
        float cx = w / 2f;
        float cy = h / 2f;
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        float top = cy + radius - 2 * radius * waterLevelRatio;
        water.reset();
        water.moveTo(0, h);
        if (showWave) {
            float amplitude = radius * 0.08f;
            float length = 2 * radius;
            for (float x = 0; x <= w; x += 2) {
                double angle = 2 * Math.PI * (x / length + waveShiftRatio);
                water.lineTo(x, top + (float) (amplitude * Math.sin(angle)));
            }
        } else {
            water.lineTo(0, top);
            water.lineTo(w, top);
        }
        water.lineTo(w, h);
        water.close();
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawPath(water, waterPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
