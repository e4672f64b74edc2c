/*
 * Row holder that caches child-view lookups by id and offers chainable setters for text and image
 * content.
 */
package com.to.base.ui.widget.else_;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private SparseArray<View> views;
    private View rootView;

    public BaseViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.views = new SparseArray<View>();
    }

    public static BaseViewHolder create(Context context, ViewGroup parent,
                                        int layoutId) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(context, itemView, parent);
        return holder;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public BaseViewHolder setTextRes(int viewId, int strResId) {
        TextView view = findView(viewId);
        view.setText(strResId);
        return this;
    }

    /**
     * The first lookup for an id searches the row's view tree and stores the result in views;
     * later calls return the cached view. The cast is unchecked, so asking for the wrong type
     * fails with ClassCastException where the caller assigns the result.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }


    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setImageRes(int viewId, int drawableRes) {
        ImageView view = findView(viewId);
        view.setImageResource(drawableRes);
        return this;
    }
}
