/*
 * Callback for a click on a whole list row, with data.
 */
package com.lib.common.base.interface_;

public interface OnItemClickListener<T> {

    /**
     * 每项点击事件
     */
    void onItemClick(int position, T data);
}
