/*
 * Generic RecyclerView adapter that inflates one layout for every row and leaves binding to
 * subclasses through convert. Each bound row stores its position as the item view's tag and uses
 * the adapter as its click listener. onClick reads that tag back to look up the item and hands it
 * to whichever listeners are registered. Rows come from a list the caller owns, and setData swaps
 * it out wholesale.
 */
package com.to.base.ui.widget.else_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    protected Context context;
    protected LayoutInflater inflater;
    protected PositionClickListener<T> positionClickListener;
    protected ItemViewClickListener<T> itemViewClickListener;
    protected List<T> data;
    protected int layoutId;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> originDatas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = originDatas;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The tag is the only link from a clicked view back to its row; onClick casts it to
        // Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // data must not be null, since size() is called on it directly.
        return data.size();
    }

    public abstract void convert(BaseViewHolder holder, T itemData, int position);

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (positionClickListener != null) {
            positionClickListener.onItemClick((Integer) v.getTag(), data.get((Integer) v.getTag()));
        }
        if (itemViewClickListener != null) {
            itemViewClickListener.onItemClick(v, (Integer) v.getTag(), data.get((Integer) v.getTag()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses layoutId.
        BaseViewHolder holder = BaseViewHolder.create(context, parent, layoutId);
        onViewHolderCreated(holder);
        return holder;
    }

    public void setPositionClickListener(PositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    public void setItemViewClickListener(ItemViewClickListener<T> itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * Empty hook called once for each new holder, before it is returned for binding.
     */
    public void onViewHolderCreated(BaseViewHolder holder) {
    }

    public void setData(List<T> queryBak) {
        // Replaces the list reference rather than copying it, then rebinds every row.
        data = queryBak;
        notifyDataSetChanged();
    }
}
