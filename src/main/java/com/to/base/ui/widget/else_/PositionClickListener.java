/*
 * Callback for a row click carrying its position and item.
 */
package com.to.base.ui.widget.else_;

public interface PositionClickListener<T> {
    void onItemClick(int position, T itemData);
}
