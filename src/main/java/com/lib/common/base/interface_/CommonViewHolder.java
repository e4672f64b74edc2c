/*
 * Wraps one inflated row view and caches child views by id, so repeated binds skip the
 * findViewById tree search. The setters look up a child through that cache, apply a value and
 * return the holder so calls can be chained.
 */
package com.lib.common.base.interface_;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    private SparseArray<View> views;

    public CommonViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.views = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Not attached to the parent; RecyclerView adds the row itself, but the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(context, itemView, parent);
        return holder;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A miss searches the tree once and stores the result. The cast to the caller's type is
        // unchecked, so a wrong type fails where the result is assigned.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setText(int viewId, int resId) {
        TextView view = findView(viewId);
        view.setText(resId);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }
}
