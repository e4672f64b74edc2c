/*
 * Shows one channel of the Baidu content feed in a BaiduFeedsView and loads its pages through a
 * NativeCPUManager. initViews reads the arguments set by newInstance. lazyLoad then builds the
 * manager, wires its callbacks and the view's refresh and load-more hooks, and requests the first
 * page. Loaded items replace or extend the footer adapter's data, depending on whether the view is
 * refreshing when they arrive. Both the success and error callbacks end the view's loading state.
 */
package com.lanlevio.cleaner.v.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.news.CpuAdListenerAdapter;
import com.lanlevio.cleaner.function.news.NewsTracker;
import com.lanlevio.cleaner.v.widget.baidu.BaiduFeedsView;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.utils.SharedPrefs;

import java.util.List;
import java.util.UUID;

public class NewsFeedFragment extends BaseButterKnifeFragment {
    private static final String ARG_CHANNEL_ID = "ARGS_CHANNEL_ID";
    private static final String ARG_FEEDS_SCENE = "ARGS_FEEDS_SCENE";

    @BindView(R.id.feeds)
    BaiduFeedsView mFeedsView;
    /**
     * Created in lazyLoad, and loadAd uses it, so no page can be requested before lazyLoad has
     * run.
     */
    private NativeCPUManager cpuManager;
    private int channelId;
    /**
     * Page number sent to the manager. It starts at 1 for the first request, and each refresh or
     * load-more raises it before requesting.
     */
    private int page = 1;
    private String feedsScene;

    public static NewsFeedFragment newInstance(int channelId, String feedsScene) {
        Bundle args = new Bundle();
        args.putInt(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_FEEDS_SCENE, feedsScene);
        NewsFeedFragment fragment = new NewsFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);
        // Falls back to channel 1022, the same id as the first entry of
        // NewsPagerFragment.CHANNELS, when no id was supplied.
        channelId = getArguments().getInt(ARG_CHANNEL_ID, 1022);
        feedsScene = getArguments().getString(ARG_FEEDS_SCENE);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // 生成并缓存自定义用户标识，用于广告请求
        SharedPrefs sharedPrefs = SharedPrefs.getNamed("cleaner_cache");
        // An empty string means no id has been stored yet.
        String customUserId = sharedPrefs.getString("SP_KEY_BAI_DU_FEEDS_UUID", "");
        if (TextUtils.isEmpty(customUserId)) {
            // A random UUID has 36 characters. Removing its four dashes leaves 32 hex digits, and
            // the first 16 are kept and committed so later loads reuse the same id.
            customUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sharedPrefs.putStringCommit("SP_KEY_BAI_DU_FEEDS_UUID", customUserId);
        }
        cpuManager = new NativeCPUManager(getActivity(), "YOUR_BAIDU_APP_ID", new CpuAdListenerAdapter() {
            @Override
            public void onAdError(String before403, int after403) {
                // mFeedsView is set to null on unbind, so a callback that arrives after that only
                // skips the view update.
                if (null != mFeedsView) {
                    mFeedsView.onLoadComplete();
                }
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> cpuAdData) {
                if (null != mFeedsView) {
                    // When the view reports refreshing, the page replaces the list and counts as a
                    // feed show. Otherwise it is appended after the items already loaded.
                    if (mFeedsView.isRefreshing()) {
                        mFeedsView.getFooterAdapter().setData(cpuAdData);
                        NewsTracker.reportNewsFeedsShow(feedsScene);
                    } else {
                        mFeedsView.getFooterAdapter().appendData(cpuAdData);
                    }
                    mFeedsView.onLoadComplete();
                }
            }
        });
        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
        // 落地页以白天模式展示
        cpuManager.setLpDarkMode(false);
        // 设置请求参数
        CPUAdRequest request = new CPUAdRequest.Builder()
                .setDownloadAppConfirmPolicy(1)
                .setCustomUserId(customUserId)
                .build();
        cpuManager.setRequestParameter(request);
        cpuManager.setRequestTimeoutMillis(10000);
        mFeedsView.setLoadAndRefreshListener(new BaiduFeedsView.LoadAndRefreshListener() {
            @Override
            public void loadMore() {
                // Both hooks raise the page before loading, so the first load-more after the
                // initial request fetches page 2.
                loadAd(++page);
            }

            @Override
            public void onRefresh() {
                loadAd(++page);
            }
        });
        // 加载广告
        mFeedsView.setRefreshing(true);
        mFeedsView.setFeedsScene(feedsScene);
        // The view was put in the refreshing state just above, so onAdLoaded treats this first
        // page as a replacement and reports a show.
        loadAd(page);
        NewsTracker.reportNewsFeedsRequest(feedsScene);
    }

    private void loadAd(int pageNum) {
        // Requests one page for this fragment's channel, and the result arrives through the
        // listener installed in lazyLoad.
        cpuManager.loadAd(pageNum, channelId, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_feed;
    }
}
