/*
 * Extends the base list adapter with an optional trailing footer row: once a footer layout id is
 * set, the count grows by one and the position just past the data is typed as footer. Footer rows
 * are inflated from their own layout and bound with no data, while item rows follow the base bind
 * path. The prepend and append methods change the shared data list in place and redraw every row.
 */
package com.lib.common.base.interface_;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class BaseFooterAdapter<T> extends BaseRecyclerAdapter<T> {

    protected static final int TYPE_FOOTER = 1;
    protected static final int TYPE_ITEM = 2;

    @LayoutRes
    private int footerLayoutId;

    public BaseFooterAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }

    public void prependData(List<T> data) {
        this.data.addAll(0, data);
        notifyDataSetChanged();
    }

    public void appendData(List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Zero means no footer. No refresh is triggered here; the new value takes effect the next time
     * the count is read.
     */
    public void setFooterLayout(int layoutId) {
        this.footerLayoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer.
        if (this.data == null || this.data.size() == 0) {
            return 0;
        }
        return footerLayoutId == 0 ? data.size() : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 entries and a footer, the count is 4, positions 0 to 2 are items and
        // position 3 is the footer.
        if (position == 0 || data.size() != position) {
            return TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        holder.itemView.setTag(position);
        if (getItemViewType(position) == TYPE_ITEM) {
            // The footer has no data entry, so only items get the click listener
            holder.itemView.setOnClickListener(this);
            convert(holder, data.get(position));
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER:
                return CommonViewHolder.create(context, parent, footerLayoutId);
            case TYPE_ITEM: {
                CommonViewHolder holder = CommonViewHolder.create(context, parent, layoutId);
                onViewHolderCreated(holder);
                return holder;
            }
        }
        return null;
    }
}
