/*
 * Paints a fixed header over the top of a RecyclerView: an icon bitmap and a centred text caption
 * at constant dp positions, drawn after the children so it sits above them. No item offsets are
 * set here, so any room for the header must come from the list's own layout.
 */
package com.lanlevio.cleaner.v.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lib.common.utils.ScreenUtils;

public class FeedsHeaderDecoration extends RecyclerView.ItemDecoration {
    private Paint iconPaint;
    private Paint textPaint;

    public FeedsHeaderDecoration() {
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ScreenUtils.dp(14));
        textPaint.setColor(0xFF2D2B3B);
        // Centre alignment makes the x passed to drawText the midpoint of the caption, not its
        // left edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        Bitmap feeds = BitmapFactory.decodeResource(parent.getResources(), R.drawable.ic_result_recommend, null);
        // The coordinates are relative to the RecyclerView's canvas and ignore scrolling, so the
        // header stays still while items move under it.
        c.drawBitmap(feeds, ScreenUtils.dp(8), ScreenUtils.dp(12), iconPaint);
        c.drawText("每日看点", ScreenUtils.dp(70), ScreenUtils.dp(30), textPaint);
    }
}
