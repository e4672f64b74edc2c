/*
 * Template for fragments. It inflates getLayoutId without attaching, binds views, calls initViews
 * and defers lazyLoad until the fragment is first actually visible. Visibility can change through
 * resume, a pager's user-visible hint, or show and hide, so all three paths go through
 * tryLazyLoad, and the loaded flag keeps it to one run per created view. Subscriptions added here
 * are tied to the view's life.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment base: inflates getLayoutId(), binds its views, runs initViews, and runs lazyLoad once, the first time the
 * fragment is resumed while visible to the user. Disposables added here are disposed with the view.
 */
public abstract class BaseButterKnifeFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;
    private boolean loaded;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Reset for each view, so a fragment whose view is created again, for example on return
        // from the back stack, loads again.
        loaded = false;
        initViews(view);
    }

    protected void initViews(View view) {
    }

    /**
     * Runs once per view, the first time the fragment is shown.
     */
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; isResumed then leaves the load to onResume.
        if (isVisibleToUser && isResumed()) {
            tryLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        // All four must hold: not yet loaded, view created, visible by hint, and not hidden.
        // Example: a hidden fragment that is resumed stays unloaded until onHiddenChanged(false).
        if (!loaded && getView() != null && getUserVisibleHint() && !isHidden()) {
            loaded = true;
            lazyLoad();
        }
    }

    /**
     * True while the fragment is attached to its activity and has its view.
     */
    public boolean isFragmentReady() {
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing() && getView() != null;
    }

    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Same as addDisposable under another name.
     */
    protected void register(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    public void onDestroyView() {
        // Cleared when the view is destroyed, not the fragment, so subscriptions are disposed
        // together with the views they update.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
