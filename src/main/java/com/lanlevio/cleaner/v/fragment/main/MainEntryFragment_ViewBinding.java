/*
 * Connects MainEntryFragment's rcv and card_view fields to views in the inflated root and clears
 * them again. findRequiredViewAsType fails if either view is missing or has the wrong type.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class MainEntryFragment_ViewBinding implements Unbinder {
    private MainEntryFragment target;

    @UiThread
    public MainEntryFragment_ViewBinding(MainEntryFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainEntryFragment target = this.target;
        // The target is set to null before the fields are cleared, so a second unbind throws
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mCardView = null;
    }
}
