/*
 * Generic single-layout RecyclerView adapter: every row is inflated from one layout id, and
 * subclasses fill each row in convert with the entry at its position. Binding stores the position
 * as the row view's tag and makes the adapter the row's click handler. onClick reads that tag back
 * to find the entry and passes it to both registered listeners.
 */
package com.lib.common.base.interface_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {

    protected Context context;
    protected LayoutInflater inflater;
    protected int layoutId;
    /**
     * Held by reference, not copied; setData swaps it, and subclasses may edit it in place.
     */
    protected List<T> data;

    protected OnItemClickListener<T> itemClickListener;
    protected OnItemChildClickListener<T> childClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick((int) view.getTag(), data.get((int) view.getTag()));
        }
        if (childClickListener != null) {
            childClickListener.onItemChildClick(view, (int) view.getTag(), data.get((int) view.getTag()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = CommonViewHolder.create(context, parent, layoutId);
        onViewHolderCreated(holder);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        this.childClickListener = listener;
    }

    public abstract void convert(CommonViewHolder holder, T data);

    /**
     * Hook run once for each newly created holder, before it is first bound, for setup that does
     * not depend on the data.
     */
    public void onViewHolderCreated(CommonViewHolder holder) {
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

}
