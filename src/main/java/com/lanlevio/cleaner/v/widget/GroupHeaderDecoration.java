/*
 * Adds a fixed top gap above each group header in a grouped RecyclerView. The header, footer and
 * group checks each cast the RecyclerView's adapter to AppRubbishAdapter and ask it about a
 * position, so any other adapter type makes the cast fail. Paints, spacing sizes and the category
 * list are set up in the constructor, and onDraw only delegates to the superclass.
 */
package com.lanlevio.cleaner.v.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.view.adapter.AppRubbishAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.lib.common.utils.ScreenUtils;

import java.util.List;

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {
    private Paint whitePaint;
    private Paint shadowPaint;
    private Paint dividerPaint;
    /**
     * The list is stored as passed, so later changes made by the caller are visible here.
     */
    private List<RubbishCategory> items;
    /**
     * Both spacing sizes are converted from dp to pixels once, when the decoration is created.
     */
    private int smallSpacing = ScreenUtils.dp(12);
    private int largeSpacing = ScreenUtils.dp(24);

    public GroupHeaderDecoration(List<RubbishCategory> items) {
        this.items = items;
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(0xFFFFFFFF);
        shadowPaint.setColor(0xE6FFFFFF);
        dividerPaint.setColor(0xFFB9C6D4);
    }

    private boolean isHeader(RecyclerView parent, int itemPosition) {
        AppRubbishAdapter adapter = (AppRubbishAdapter) parent.getAdapter();
        // Compares the row's view type with the grouped adapter's header constant, so only header
        // rows match, not child or footer rows.
        return adapter.getItemViewType(itemPosition) == GroupedRecyclerViewAdapter.TYPE_HEADER;
    }

    private boolean isGroupEnd(RecyclerView parent, int itemPosition) {
        AppRubbishAdapter adapter = (AppRubbishAdapter) parent.getAdapter();
        // Delegates to the adapter's own isGroupHeader check for this position.
        return adapter.isGroupHeader(itemPosition);
    }

    private boolean isFooter(RecyclerView parent, int itemPosition) {
        AppRubbishAdapter adapter = (AppRubbishAdapter) parent.getAdapter();
        return adapter.getItemViewType(itemPosition) == GroupedRecyclerViewAdapter.TYPE_FOOTER;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isHeader(parent, position)) {
            // Only header rows get the 8dp gap, which separates each group from the row above it.
            // Other rows keep the zero offsets that RecyclerView sets before each call.
            outRect.top = ScreenUtils.dp(8);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
