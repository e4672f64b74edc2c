/*
 * Spaces and separates items of a RecyclerView. getItemOffsets adds a gap before each item except
 * those in the first row or column, and onDraw draws short, centred divider lines on the grid
 * cells that are laid out. Gaps are set for both grid and linear layout managers, but lines are
 * drawn only for a GridLayoutManager. Both methods work out row and column from the adapter
 * position and the span count, so they treat each item as taking exactly one span.
 */
package com.lanlevio.cleaner.v.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.utils.ScreenUtils;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private Paint paint;

    private int lineColor = 0x80B9C6D4;
    /**
     * The dividers have fixed lengths and are centred in the cell, so they never span its full
     * height or width.
     */
    private int verticalLineLength = ScreenUtils.dp(40);
    private int horizontalLineLength = ScreenUtils.dp(100);

    public GridDividerDecoration(int spacing) {
        this.spacing = spacing;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // With 3 spans, positions 1, 2, 4 and 5 get a left gap and positions 0 and 3 do not,
            // so the first column stays flush with the edge.
            if (position % spanCount > 0) {
                outRect.left = spacing;
            }
            // Every position from spanCount onward is below the first row and gets a top gap; with
            // 3 spans, that is position 3 onward.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // In a linear list, every item except the first gets a top gap.
            if (position > 0) {
                outRect.top = spacing;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Walks all adapter positions and looks up each view through the layout manager, so
        // positions that are off screen yield null.
        int count = parent.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getLayoutManager().findViewByPosition(i);
            if (child == null) {
                // Adapter positions that have no laid-out view are skipped.
                continue;
            }
            int top = child.getTop();
            int left = child.getLeft();
            int right = child.getRight();
            int bottom = child.getBottom();
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                // This holds only for the last column: with 3 spans, positions 2, 5 and 8. The
                // line goes on that cell's left edge, so with two spans it separates the two
                // columns.
                if ((i + 1) % spanCount == 0) {
                    // Centres the line in the cell height. For example, a 100px cell with a 40px
                    // line starts at top + 30 and ends at top + 70.
                    int startY = top + (bottom - top - verticalLineLength) / 2;
                    int endY = startY + verticalLineLength;
                    c.drawLine(left, startY, left, endY, paint);
                }
                // i + 1 > spanCount means the cell is not in the first row. The horizontal line
                // sits on the cell's top edge, centred in its width in the same way as the
                // vertical one.
                if ((i + 1) > spanCount) {
                    int startX = left + (right - left - horizontalLineLength) / 2;
                    int endX = startX + horizontalLineLength;
                    c.drawLine(startX, top, endX, top, paint);
                }
            }
        }
    }
}
