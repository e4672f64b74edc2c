/*
 * Callback for a click inside a list row, with its data.
 */
package com.lib.common.base.interface_;

import android.view.View;

public interface OnItemChildClickListener<T> {

    /**
     * 列表点击事件回调
     */
    void onItemChildClick(View childView, int position, T itemData);
}
