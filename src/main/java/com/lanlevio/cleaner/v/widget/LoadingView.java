/*
 * Overlay that switches between a Lottie loading animation and an empty-state icon with text. A
 * tap on the empty state can ask for a reload. showLoading, showEmpty and hide each set the
 * visibility of the container and of all three children, so any single call fully decides the
 * state.
 */
package com.lanlevio.cleaner.v.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.ui.widget.SafeLottieAnimationView;

public class LoadingView extends FrameLayout implements View.OnClickListener {
    private ImageView emptyIcon;
    private TextView emptyText;
    private SafeLottieAnimationView lottieView;


    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both constructors inflate view_empty into this frame and wire the clicks, so the child
        // fields are set before any show call.
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_empty, this);
        emptyIcon = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        lottieView = findViewById(R.id.lottie_animation);
        // Only the empty icon and the empty text take clicks; the loading animation does not.
        emptyIcon.setOnClickListener(this);
        emptyText.setOnClickListener(this);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        lottieView.setVisibility(VISIBLE);
        emptyIcon.setVisibility(GONE);
        emptyText.setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
        lottieView.setVisibility(GONE);
        emptyIcon.setVisibility(GONE);
        emptyText.setVisibility(GONE);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        lottieView.setVisibility(GONE);
        emptyIcon.setVisibility(VISIBLE);
        emptyText.setVisibility(VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener, a tap leaves the empty state as it is. With one, the view switches
        // to loading before onReload runs, so the listener can call showEmpty or hide when it
        // finishes.
        if (reloadListener != null) {
            showLoading();
            reloadListener.onReload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    private ReloadListener reloadListener;

    public interface ReloadListener {
        void onReload();
    }
}
