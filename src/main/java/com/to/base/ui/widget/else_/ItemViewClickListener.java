/*
 * Callback for a row click that also receives the clicked item view.
 */
package com.to.base.ui.widget.else_;

import android.view.View;

public interface ItemViewClickListener<T> {
    void onItemClick(View v, int position, T itemData);
}
