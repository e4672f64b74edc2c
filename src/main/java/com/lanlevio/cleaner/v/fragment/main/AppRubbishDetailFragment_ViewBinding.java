/*
 * Wires AppRubbishDetailFragment's three view fields from the inflated root and routes clicks on
 * tv_clean to onClean. unbind reverses both steps and throws if called a second time.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

public class AppRubbishDetailFragment_ViewBinding implements Unbinder {

    private AppRubbishDetailFragment target;

    /**
     * Kept so unbind can detach the click listener after the target's fields are cleared.
     */
    private View cleanView;

    @UiThread
    public AppRubbishDetailFragment_ViewBinding(final AppRubbishDetailFragment target, View source) {

        this.target = target;

        // A required lookup throws at bind time when the id is absent or of another type, instead
        // of leaving the field null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
        target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);

        // One lookup serves both the field and the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onClean'");
        target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
        cleanView = view;
        // The debouncing listener drops a click that follows another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClean();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppRubbishDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's mRecyclerView is null, which is why its groupsLive observer
        // checks it.
        target.mRecyclerView = null;
        target.mCommonHeaderView = null;
        target.mTvClean = null;

        cleanView.setOnClickListener(null);
        cleanView = null;
    }
}
