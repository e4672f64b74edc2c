/*
 * Connects NewsFeedFragment's mFeedsView to the view with id feeds in the inflated layout, and
 * sets it back to null on unbind.
 */
package com.lanlevio.cleaner.v.fragment.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.baidu.BaiduFeedsView;

public class NewsFeedFragment_ViewBinding implements Unbinder {
    private NewsFeedFragment target;

    @UiThread
    public NewsFeedFragment_ViewBinding(NewsFeedFragment target, View source) {
        this.target = target;

        // Throws if the layout has no feeds view or that view is not a BaiduFeedsView.
        target.mFeedsView = Utils.findRequiredViewAsType(source, R.id.feeds, "field 'mFeedsView'", BaiduFeedsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFeedFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFeedsView = null;
    }
}
