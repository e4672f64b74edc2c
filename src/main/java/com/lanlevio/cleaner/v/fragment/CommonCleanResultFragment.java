/*
 * Shows the result screen after a cleaning task: a header built from the fragment arguments, a
 * banner ad placed in the app bar, a show event chosen by the result source and, when remote
 * config turns it on, a paged feed of content and ad items. initViews runs these steps in a fixed
 * order, and readArguments must come first because the header, the banner and the event all read
 * the fields it fills. The scroll listener, the refresh button and the feed manager's callbacks
 * share pageIndex, loading and refreshing. A loaded page is appended to the list, or prepended
 * when a refresh is pending. The lifecycle callbacks pass events on to the banner controller, and
 * onDestroy posts a SceneDelay event.
 */
package com.lanlevio.cleaner.v.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdClickListener;
import com.lanlevio.cleaner.function.event.SceneDelay;
import com.lanlevio.cleaner.function.news.CpuAdListenerAdapter;
import com.lanlevio.cleaner.function.news.NewsTracker;
import com.lanlevio.cleaner.function.guide.FirstShowManager;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.v.fragment.news.NewsPagerFragment;
import com.lanlevio.cleaner.v.widget.baidu.NativeCPUView;
import com.lanlevio.cleaner.v.widget.FeedsHeaderDecoration;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.google.android.material.appbar.AppBarLayout;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.base.interface_.BaseFooterAdapter;
import com.lib.common.base.interface_.CommonViewHolder;
import com.lib.common.base.interface_.OnItemChildClickListener;
import com.lib.common.utils.SharedPrefs;
import com.lib.common.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import ad.nativead.NativeAdController;
import ads.config.RemoteConfig;
import ads.cpu.CpuViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommonCleanResultFragment extends BaseButterKnifeFragment {

  private static final String ARG_TITLE = "args_title";
  private static final String ARG_SUBTITLE = "args_subtitle";
  private static final String ARG_AD_SCENE = "args_ad_scene";

  public static final String ARG_RESULT_FROM = "args_result_from";

  /**
   * Result source codes. Only 1, 3, 6, 7, 8 and 9 map to a show event in trackResultShown; 2, 4,
   * 5, 10 and the missing-argument default 0 send none.
   */
  public static final int RESULT_FROM_PHONE_SPEED = 1;
  public static final int RESULT_FROM_PHONE_COOL = 3;
  public static final int RESULT_FROM_VIDEO = 6;
  public static final int RESULT_FROM_WECHAT = 7;
  public static final int RESULT_FROM_QQ = 8;
  public static final int RESULT_FROM_RUBBISH = 9;

  public static final int RESULT_FROM_CODE_2 = 2;
  public static final int RESULT_FROM_CODE_4 = 4;
  public static final int RESULT_FROM_CODE_5 = 5;
  public static final int RESULT_FROM_CODE_10 = 10;

  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_subtitle)
  TextView mTvSubtitle;
  @BindView(R.id.ad_layout)
  ViewGroup mAdLayout;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.coordinator)
  CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.app_bar_layout)
  AppBarLayout mAppBarLayout;
  @BindView(R.id.iv_refresh)
  ImageView mIvRefresh;
  @BindView(R.id.fl_refresh)
  FrameLayout mFlRefresh;
  @BindView(R.id.ll_refreshing)
  View mRefreshingView;

  private CharSequence title;
  private CharSequence subtitle;
  private AdScene adScene;
  private NativeAdController nativeAd;
  private NativeCPUManager cpuManager;
  /**
   * One shared config object, passed to every NativeCPUView that convert binds.
   */
  private CpuViewHelper feedViewConfig = new CpuViewHelper(getContext());
  private BaseFooterAdapter<IBasicCPUData> feedAdapter;
  /**
   * Page to request next. The first load uses 1, and both a bottom scroll and a refresh tap
   * pre-increment it, so requests go 1, 2, 3 no matter which one triggered them.
   */
  private int pageIndex = 1;
  /**
   * Type id of the first entry in NewsPagerFragment.CHANNELS, used for every feed request.
   */
  private int adPlacementId = NewsPagerFragment.CHANNELS[0].typeId;
  /**
   * Set in loadFeeds and cleared by both feed callbacks; the scroll listener checks it so a second
   * page is not requested while one is pending.
   */
  private boolean loading;
  /**
   * Read by onAdLoaded to choose between prepending a page (refresh) and appending it (first load
   * or scroll).
   */
  private boolean refreshing;
  /**
   * Source label passed to every NewsTracker report from this screen.
   */
  private String feedSource = "result";
  private int resultFrom;

  /**
   * The scene is stored as its description string and rebuilt by AdScene.createAdScene in
   * readArguments; adScene must be non-null because getAdSceneDesc is called on it here.
   */
  public static CommonCleanResultFragment newInstance(CharSequence title, CharSequence subtitle, AdScene adScene, int resultFrom) {
    CommonCleanResultFragment fragment = new CommonCleanResultFragment();
    Bundle args = new Bundle();
    args.putCharSequence(ARG_TITLE, title);
    args.putCharSequence(ARG_SUBTITLE, subtitle);
    args.putString(ARG_AD_SCENE, adScene.getAdSceneDesc());
    args.putInt(ARG_RESULT_FROM, resultFrom);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_common_clean_result;
  }

  @Override
  protected void initViews(View rootView) {
    super.initViews(rootView);

    readArguments();
    bindHeader();
    loadAdBanner();
    trackResultShown();
    setupFeedList();
    FirstShowManager.getInstance().reportSpeedupResult();
  }

  /**
   * Maps resultFrom to an event name, e.g. 7 gives "show_wechat_clean_result"; an unmapped code
   * such as 2 leaves the name null, and the isEmpty check then skips sending.
   */
  private void trackResultShown() {
    String eventName = null;
    switch (resultFrom) {
      case RESULT_FROM_PHONE_SPEED:
        eventName = "show_phone_speed_result";
        break;
      case RESULT_FROM_PHONE_COOL:
        eventName = "show_phone_cool_result";
        break;
      case RESULT_FROM_WECHAT:
        eventName = "show_wechat_clean_result";
        break;
      case RESULT_FROM_VIDEO:
        eventName = "show_video_clean_result";
        break;
      case RESULT_FROM_QQ:
        eventName = "show_qq_clean_result";
        break;
      case RESULT_FROM_RUBBISH:
        eventName = "show_rubbish_clean_result";
        break;
      default:
        break;
    }
    if (!TextUtils.isEmpty(eventName)) {
      EventBuilder.create(eventName).send();
    }
  }

  /**
   * With no arguments every field keeps its default, and resultFrom then falls back to 0, which
   * sends no show event.
   */
  private void readArguments() {
    if (getArguments() != null) {
      Bundle args = getArguments();
      title = args.getCharSequence(ARG_TITLE);
      subtitle = args.getCharSequence(ARG_SUBTITLE);
      adScene = AdScene.createAdScene(args.getString(ARG_AD_SCENE));
      resultFrom = args.getInt(ARG_RESULT_FROM, 0);
    }
  }

  private void bindHeader() {
    mTvTitle.setText(title);
    mTvSubtitle.setText(subtitle);
    // 去除 AppBar 阴影
    mAppBarLayout.setOutlineProvider(null);
    // The feed list gets its header decoration here even when setupFeedList later returns early.
    mRecyclerView.addItemDecoration(new FeedsHeaderDecoration());
  }

  /**
   * Runs only when the scene has a placement id and the fragment is attached to an activity. The
   * banner width is the screen width minus 32 dp, with height 0; if dp2px(32f) returns 96, a 1080
   * px screen requests 984 px.
   */
  private void loadAdBanner() {
    if (!TextUtils.isEmpty(adScene.getAdSceneId()) && getActivity() != null) {
      AdDisplayParams adDisplayParams = new AdDisplayParams.Builder()
        .setPlacementId(adScene.getAdSceneId())
        .setDescription(adScene.getAdSceneDesc())
        .setSize(ScreenUtils.screenWidth - ScreenUtils.dp2px(32f), 0)
        .setGravity(6)
        .build();

      AdLoader.getInstance().showBannerAd(getActivity(), adDisplayParams, new AdClickListener(adScene) {
        @Override
        public void onAdLoaded(final NativeAdController adController, final AdDetail adDetail, boolean fromCache) {
          // Kept so onResume, onPause and onDestroy can pass lifecycle events to the banner.
          nativeAd = adController;
          adController.show(getActivity());
        }

        @Override
        public void onAdError(AdError2 error) {

        }

        @Override
        public void onAdClicked(View view) {

        }

        @Override
        public void onAdClosed() {

        }

        // Replaces whatever mAdLayout held, so a repeated render leaves only one view. The null
        // check covers a render that arrives after the bindings were cleared. postInvalidate
        // redraws the app bar around the new content.
        @Override
        public void onViewRendered(View view) {
          super.onViewRendered(view);
          if (mAdLayout != null) {
            mAdLayout.removeAllViews();
            mAdLayout.addView(view, new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mAdLayout.setVisibility(View.VISIBLE);
            mAppBarLayout.postInvalidate();
          }

          FirstShowManager.getInstance().reportSpeedupInfoAd();
        }
      });
    }
  }

  /**
   * When the remote switch is off it returns before any listener, adapter or feed manager is
   * created; loadFeeds is only reached from here, so no feed request is made.
   */
  private void setupFeedList() {
    if (!RemoteConfig.isFlowInfoSwitch()) {
      return;
    }
    mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // top is how much of the app bar is still visible. The margin works out to min(16 dp,
        // top); with 16 dp = 48 px, top 100 gives 48, top 20 gives 20 and top 0 gives 0. The list
        // therefore widens to the screen edges as the bar collapses.
        int height = appBarLayout.getHeight();
        int top = height + verticalOffset;
        int defaultMarginParent = ScreenUtils.dp2px(16f);
        int margin = defaultMarginParent - Math.max(defaultMarginParent - top, 0);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        // Layout is only requested when the margin changes, not on every offset callback.
        if (lp.leftMargin != margin || lp.rightMargin != margin) {
          lp.leftMargin = margin;
          lp.rightMargin = margin;
          mRecyclerView.requestLayout();
        }
        // The refresh button shows only when the app bar is fully collapsed.
        mFlRefresh.setVisibility(top == 0 ? View.VISIBLE : View.GONE);
      }
    });
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // canScrollVertically(1) is false at the bottom of the list, so any scroll state change
        // there requests the next page unless one is already loading.
        if (!recyclerView.canScrollVertically(1) && !loading) {
          loadFeeds(++pageIndex);
        }
      }
    });

    (feedAdapter = new BaseFooterAdapter<IBasicCPUData>(getContext(), R.layout.item_feeds, new ArrayList<IBasicCPUData>()) {
      // Each bind clears the recycled container and adds a new NativeCPUView for the item. It
      // reports an impression on every bind and counts ad items and content cards separately.
      @Override
      public void convert(CommonViewHolder helper, IBasicCPUData item) {
        FrameLayout container = (FrameLayout) helper.findView(R.id.container);
        container.removeAllViews();
        NativeCPUView feedView = new NativeCPUView(CommonCleanResultFragment.this.getContext());
        feedView.bindData(item, feedViewConfig);
        container.addView(feedView);
        item.onImpression(container);
        if (NewsTracker.isAdItem(item)) {
          NewsTracker.reportNewsFeedsAdShow(feedSource);
        } else {
          NewsTracker.reportNewsCardShow(feedSource);
        }
      }
    }).setOnItemChildClickListener(new OnItemChildClickListener<IBasicCPUData>() {
      @Override
      public void onItemChildClick(View itemView, int position, IBasicCPUData item) {
        // The item handles its own click first; the report then tells ad clicks apart from content
        // clicks.
        item.handleClick(itemView);
        if (NewsTracker.isAdItem(item)) {
          NewsTracker.reportNewsFeedsAdClick(feedSource);
        } else {
          NewsTracker.reportNewsCardClick(feedSource);
        }
      }
    });
    mRecyclerView.setAdapter(feedAdapter);

    // A 16-character user id is kept in "cleaner_cache" so every request carries the same id
    // across launches. A new UUID has its dashes removed and is cut to its first 16 hex
    // characters, e.g. "123e4567-e89b-12d3-..." becomes "123e4567e89b12d3".
    SharedPrefs param = SharedPrefs.getNamed("cleaner_cache");
    String cpuUuid = param.getString("SP_KEY_BAI_DU_FEEDS_UUID", "");
    if (TextUtils.isEmpty(cpuUuid)) {
      cpuUuid = UUID.randomUUID().toString().replace("-", "")
        .substring(0, 16);
      param.putStringCommit("SP_KEY_BAI_DU_FEEDS_UUID", cpuUuid);
    }
    //创建NativeAd对象
    cpuManager = new NativeCPUManager(getActivity(), "YOUR_CPU_APP_ID", new CpuAdListenerAdapter() {
      @Override
      public void onAdLoaded(List<IBasicCPUData> list) {
        // The callback can arrive after the views were unbound, so it stops there to avoid
        // touching null views.
        if (mRecyclerView == null) {
          return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        loading = false;
        NewsTracker.reportNewsFeedsShow(feedSource);
        // A refresh puts the new page above the existing items and stops the spinner; the first
        // load and bottom scrolls add to the end.
        if (refreshing) {
          feedAdapter.prependData(list);
          setRefreshing(false);
        } else {
          feedAdapter.appendData(list);
        }
      }

      @Override
      public void onAdError(String s, int i) {
        super.onAdError(s, i);
        if (mRecyclerView == null) {
          return;
        }
        loading = false;
        setRefreshing(false);
      }
    });
    cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
    cpuManager.setLpDarkMode(false);
    CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
    //配置下载类广告的二次确认弹窗的策略
    builder.setDownloadAppConfirmPolicy(1);
    //设置用户ID
    builder.setCustomUserId(cpuUuid);
    cpuManager.setRequestParameter(builder.build());
    // Each request times out after 10 s and asks for 20 items.
    cpuManager.setRequestTimeoutMillis(10000);
    cpuManager.setPageSize(20);

    // With no item animator, prepends and appends appear without change animations.
    mRecyclerView.setItemAnimator(null);
    mRecyclerView.setAnimation(null);
    feedAdapter.setFooterLayout(R.layout.item_feeds_footer);
    // First request, for page 1.
    loadFeeds(pageIndex);
    mIvRefresh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The list scrolls to the top so the prepended page is visible. setRefreshing(true) comes
        // before loadFeeds so that onAdLoaded sees refreshing as true.
        mRecyclerView.scrollToPosition(0);
        setRefreshing(true);
        loadFeeds(++pageIndex);
        EventBuilder.create("click_result_feeds_refresh").send();
      }
    });
  }

  /**
   * Reports the request, marks loading and asks the manager for the given page of adPlacementId;
   * the result arrives through the listener set up in setupFeedList.
   */
  private void loadFeeds(int pageIndex) {
    NewsTracker.reportNewsFeedsRequest(feedSource);
    loading = true;
    cpuManager.loadAd(pageIndex, adPlacementId, true);
  }

  /**
   * While refreshing, the refresh icon spins around its own center, one full turn every 888 ms,
   * until the animation is cleared. The stored flag is what onAdLoaded reads, and the overlay view
   * follows it.
   */
  private void setRefreshing(boolean refreshing) {
    if (refreshing) {
      RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      rotate.setDuration(888);
      rotate.setRepeatCount(Animation.INFINITE);
      mIvRefresh.startAnimation(rotate);
    } else {
      mIvRefresh.clearAnimation();
    }
    this.refreshing = refreshing;
    mRefreshingView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();
    // nativeAd stays null until a banner loads, so these forwards do nothing for a screen without
    // a banner.
    if (nativeAd != null) {
      nativeAd.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (nativeAd != null) {
      nativeAd.onPause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (nativeAd != null) {
      nativeAd.onDestroy();
    }

    // The posted width matches the banner width requested in loadAdBanner.
    EventBus.getDefault().post(new SceneDelay(adScene, ScreenUtils.screenWidth - ScreenUtils.dp2px(32f)));
  }
}
