package com.lib.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The queued dialog base of app.dialog with ButterKnife binding and an onViewInflated hook for the cleaner dialogs.
 */
public abstract class BaseDialogFragment extends app.dialog.BaseDialogFragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onViewInflated(view);
        return view;
    }

    /**
     * Called once the layout is inflated and its views are bound.
     */
    protected void onViewInflated(View view) {
    }

    /**
     * Window animation style; 0 keeps the default.
     */
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    protected int getAnimationStyle() {
        return getAnimStyle();
    }

    /**
     * True consumes the back key, so back does not close the dialog.
     */
    protected boolean isKeyListenerEnabled() {
        return false;
    }

    @Override
    protected boolean isBackKeyConsumed() {
        return isKeyListenerEnabled();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
