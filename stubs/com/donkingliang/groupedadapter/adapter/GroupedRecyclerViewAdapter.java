// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): a RecyclerView adapter over groups, each with an optional header, its children and an optional footer.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Item view types are fixed here at header 1, footer 2 and child 3, unlike the library's adapter,
 * where getHeaderViewType, getFooterViewType and getChildViewType can be overridden to give one
 * role several layouts; so getHeaderLayout, getFooterLayout and getChildLayout only ever receive
 * these three values.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** Items a group takes in the list: header, children and footer. */
    private int countGroupItems(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition)
                + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** Finds {group, index inside the group} for a list position, or null past the end. */
    private int[] locate(int position) {
        int start = 0;
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            int count = countGroupItems(g);
            if (position < start + count) {
                return new int[]{g, position - start};
            }
            start += count;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            count += countGroupItems(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at == null) {
            return TYPE_CHILD;
        }
        if (hasHeader(at[0]) && at[1] == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(at[0]) && at[1] == countGroupItems(at[0]) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at == null) {
            return;
        }
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[0]);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[0]);
        } else {
            onBindChildViewHolder(holder, at[0], at[1] - (hasHeader(at[0]) ? 1 : 0));
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Rebinds every item of one group (its header, children and footer). */
    public void notifyGroupChanged(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return;
        }
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += countGroupItems(g);
        }
        int count = countGroupItems(groupPosition);
        if (count > 0) {
            notifyItemRangeChanged(start, count);
        }
    }
}
