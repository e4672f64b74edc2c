/*
 * A pull-to-refresh feed: a SwipeRefreshLayout that wraps a RecyclerView driven by a footer
 * adapter of content items. Pull gestures and reaching the bottom of the list are passed to a
 * LoadAndRefreshListener, and the caller ends each round by calling onLoadComplete. The loading
 * flag links these steps: it is set when loadMore fires and cleared only in onLoadComplete, so at
 * most one bottom load is pending at a time. Each bound row records an impression and reports a
 * show event to NewsTracker, split into ad and card events and tagged with the current feeds
 * scene; clicks are reported the same way.
 */
package com.lanlevio.cleaner.v.widget.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.news.NewsTracker;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.lib.common.base.interface_.BaseFooterAdapter;
import com.lib.common.base.interface_.OnItemChildClickListener;
import com.lib.common.base.interface_.CommonViewHolder;

import ads.cpu.CpuViewHelper;

import java.util.ArrayList;

public class BaiduFeedsView extends SwipeRefreshLayout {
    /**
     * True from the moment loadMore is called until onLoadComplete runs; a pull refresh never sets
     * it.
     */
    private boolean loading;
    /**
     * The scene label passed with every show and click report. It is null until setFeedsScene is
     * called.
     */
    private String feedsScene;

    private RecyclerView recyclerView;

    private BaseFooterAdapter<IBasicCPUData> footerAdapter;

    private LoadAndRefreshListener loadAndRefreshListener;

    public BaiduFeedsView(@NonNull Context context) {
        this(context, null);
    }

    public BaiduFeedsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        loading = false;

        initViews();
    }

    private void initViews() {
        setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.feeds_theme_color));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If no listener is set, nothing loads, and the spinner keeps turning until
                // onLoadComplete calls setRefreshing(false).
                if (loadAndRefreshListener != null) {
                    loadAndRefreshListener.onRefresh();
                }
            }
        });

        recyclerView = new RecyclerView(getContext());
        // -1 is MATCH_PARENT for both width and height, so the list fills the refresh layout.
        addView(recyclerView, new ViewGroup.LayoutParams(-1, -1));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom, and also when the content is
                // shorter than the view. The check runs on every scroll state change, so loading
                // is set before loadMore to hold further calls until onLoadComplete.
                if (!recyclerView.canScrollVertically(1)) {
                    if (loadAndRefreshListener != null && !loading) {
                        loading = true;
                        loadAndRefreshListener.loadMore();
                    }
                }
            }
        });

        footerAdapter = new BaseFooterAdapter<IBasicCPUData>(getContext(), R.layout.item_feeds, new ArrayList<IBasicCPUData>()) {
            // One helper is created per adapter and shared by every bound item, not built on each
            // bind.
            final CpuViewHelper cpuViewHelper = new CpuViewHelper(BaiduFeedsView.this.getContext());

            @Override
            public void convert(CommonViewHolder helper, IBasicCPUData item) {
                FrameLayout container = (FrameLayout) helper.findView(R.id.container);
                // Row views are recycled, so the previous content view is removed first; otherwise
                // a reused row would stack a second view in the container.
                container.removeAllViews();

                NativeCPUView nativeCPUView = new NativeCPUView(BaiduFeedsView.this.getContext());

                nativeCPUView.bindData(item, cpuViewHelper);

                container.addView(nativeCPUView);

                // The impression is recorded with the container as the shown view. This runs on
                // every bind, so a row that scrolls back into view reports again.
                item.onImpression(container);

                if (NewsTracker.isAdItem(item)) {
                    NewsTracker.reportNewsFeedsAdShow(feedsScene);
                } else {
                    NewsTracker.reportNewsCardShow(feedsScene);
                }
            }
        };

        footerAdapter.setOnItemChildClickListener(new OnItemChildClickListener<IBasicCPUData>() {
            @Override
            public void onItemChildClick(View view, int position, IBasicCPUData item) {
                // The item handles its own click using the clicked view, and then the click is
                // reported as either an ad click or a card click.
                item.handleClick(view);

                if (NewsTracker.isAdItem(item)) {
                    NewsTracker.reportNewsFeedsAdClick(feedsScene);
                } else {
                    NewsTracker.reportNewsCardClick(feedsScene);
                }
            }
        });

        // With no item animator, data changes appear at once, without fade or move effects.
        recyclerView.setItemAnimator(null);
        recyclerView.setAnimation(null);
        footerAdapter.setFooterLayout(R.layout.item_feeds_footer);
        recyclerView.setAdapter(footerAdapter);
    }

    public void onLoadComplete() {
        // Ends both the refresh spinner and the load lock. If it is never called after a loadMore,
        // later bottom loads stay blocked.
        setRefreshing(false);
        loading = false;
    }

    /**
     * Exposes the adapter whose items the bind and click callbacks above receive.
     */
    public BaseFooterAdapter<IBasicCPUData> getFooterAdapter() {
        return footerAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setFeedsScene(String feedsScene) {
        this.feedsScene = feedsScene;
    }

    public void setLoadAndRefreshListener(LoadAndRefreshListener loadAndRefreshListener) {
        this.loadAndRefreshListener = loadAndRefreshListener;
    }

    /**
     * Two callbacks: loadMore fires at the bottom of the list when no load is pending, and
     * onRefresh fires on a pull gesture. Both are closed by onLoadComplete.
     */
    public interface LoadAndRefreshListener {
        void loadMore();
        void onRefresh();
    }
}
