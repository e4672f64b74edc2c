/*
 * Template for the app's activities. onCreate runs a fixed sequence, and subclasses fill in the
 * layout id and the init hooks. An Rx disposable container and the view binder are owned here and
 * released together in onDestroy.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lib.common.utils.DimenUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity base: sets the layout of getLayoutId(), binds its views, moves the status view below a transparent
 * status bar, then runs initParams and initViews. Disposables added here are disposed when the activity is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after the layout is set and before initParams and initViews, so
        // bound fields are ready in both hooks.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        View statusView = getStatusView();
        if (statusView != null) {
            DimenUtils.setStatusBarPadding(this, statusView);
        }
        initParams(savedInstanceState);
        initViews(savedInstanceState);
    }

    /**
     * The header view that goes below the status bar; null leaves the window as it is.
     */
    protected View getStatusView() {
        return null;
    }

    protected void initParams(@Nullable Bundle savedInstanceState) {
    }

    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Whether the page may be closed by a swipe; screens that must not be left that way return false.
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Null is ignored, so a subscription that failed to start can be passed as is.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes the current subscriptions before the views are unbound, so their
        // callbacks stop before the view fields are emptied.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
