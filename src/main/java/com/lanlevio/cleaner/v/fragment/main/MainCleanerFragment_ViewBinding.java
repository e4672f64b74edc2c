/*
 * Binds MainCleanerFragment's five view fields from the inflated root and attaches click listeners
 * to the one-key and detail buttons. Those listeners route to onOneKeyClick and
 * onRubbishDetailClick. unbind nulls the fields and detaches both listeners, and throws if called
 * a second time.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;

public class MainCleanerFragment_ViewBinding implements Unbinder {

    private MainCleanerFragment target;

    /**
     * Kept so unbind can remove the listener from the one-key button.
     */
    private View oneKeyView;

    /**
     * Kept so unbind can remove the listener from the detail button.
     */
    private View rubbishDetailView;

    @UiThread
    public MainCleanerFragment_ViewBinding(final MainCleanerFragment target, View source) {

        this.target = target;

        target.mTvRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_size, "field 'mTvRubbishSize'", TextView.class);
        // Bound as the stub itself; the fragment sets its visibility to show or hide the finger
        // guide.
        target.mFingerGuideVs = Utils.findRequiredViewAsType(source, R.id.vs_finger_guide, "field 'mFingerGuideVs'", ViewStub.class);

        // One lookup feeds both the field and the click listener; a missing id throws at bind
        // time.
        View view = Utils.findRequiredView(source, R.id.tv_one_key_clean, "field 'mTvOneKeyClean' and method 'onOneKeyClick'");
        target.mTvOneKeyClean = Utils.castView(view, R.id.tv_one_key_clean, "field 'mTvOneKeyClean'", TextView.class);
        oneKeyView = view;
        // Debounced, so a click that follows another too quickly is dropped before onOneKeyClick,
        // which adds its own fast-click guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOneKeyClick();
            }
        });

        // The local view variable is reused for the second clickable view.
        view = Utils.findRequiredView(source, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail' and method 'onRubbishDetailClick'");
        target.mTvRubbishDetail = Utils.castView(view, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail'", TextView.class);
        rubbishDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRubbishDetailClick();
            }
        });
        // Bound last, after both listeners are attached.
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainCleanerFragment target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null, which is why several of its callbacks
        // check them first.
        target.mTvRubbishSize = null;
        target.mFingerGuideVs = null;
        target.mTvOneKeyClean = null;
        target.mTvRubbishDetail = null;
        target.mLottieAnimationView = null;

        // Detaching the listeners stops the views from holding the fragment through the click
        // callbacks.
        oneKeyView.setOnClickListener(null);
        oneKeyView = null;
        rubbishDetailView.setOnClickListener(null);
        rubbishDetailView = null;
    }
}
