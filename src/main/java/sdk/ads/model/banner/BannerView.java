/*
 * Hosts a banner ad view inside a FrameLayout that it adds to a caller's parent, and fetches a
 * replacement ad whenever the current one is clicked. The constructor binds the first wrapper, and
 * show hooks the wrapper's callbacks and builds the container on the main thread. Each click calls
 * loadBanner, and on success it rebinds, rehooks and replaces the container's children. close runs
 * at most once and detaches the container. show must run before any click-driven reload, because
 * loadBanner and addBannerView use the container it creates.
 */
package sdk.ads.model.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.wrap.banner.ViewAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;
import com.to.base.common.ThreadUtils;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

/**
 * 广告横幅
 */
public class BannerView {
    private static final String logTag = "ToBannerAd";

    /**
     * View of the currently bound ad, replaced by bindAd; close also posts its work onto this view
     * when called off the main thread.
     */
    private View logTagHolder;
    /**
     * Currently bound wrapper, replaced on every successful reload.
     */
    private ViewAdWrap adInstance;
    /**
     * Handed to each wrapper that bindAd binds, so BannerAdapter events keep arriving after
     * reloads.
     */
    private BannerAdapter listener;
    /**
     * Created by show; null until then, so setVisibility and close do nothing to the screen before
     * show.
     */
    private FrameLayout container;
    /**
     * Reused for every reload and mutated by loadBanner.
     */
    private AdRequest adParams;
    /**
     * Set once by close and never cleared.
     */
    private boolean destroyed;

    public BannerView(AdRequest adParams, ViewAdWrap adInstance, BannerAdapter listener) {
        this.adParams = adParams;
        this.listener = listener;
        bindAd(adInstance);
    }

    /**
     * 视图展示刷新逻辑接管
     */
    private void attachCallbacks() {
        // A null wrapper gets no callbacks, and show still goes on to build the container.
        if (adInstance == null)
            return;
        // A close from the wrapped ad closes this banner. A click starts a new fetch, which
        // rebinds the ad and replaces the view.
        adInstance.setAdListener(new ViewAdWrap.AdWrapListener() {
            @Override
            public void onAdShown(AdDetail adData) {
                // Only logged; the show event is not forwarded from here.
                AppLog.d("ToSdk",logTag, "onBannerShow");
            }

            @Override
            public void onAdClosed() {
                AppLog.d("ToSdk",logTag, "onBannerClose");
                close();
            }

            @Override
            public void onAdClicked(AdDetail adData) {
                AppLog.d("ToSdk",logTag, "onBannerClicked");
                loadBanner();
            }

        });
    }

    /**
     * 重新拉取广告
     */
    private void loadBanner() {
        AppLog.d("ToSdk", logTag, "refreshBanner");
        // Reads the container, so this only works after show has created it.
        Context context = container.getContext();
        // Overwrites the id on the shared request with the value of AdDotReporter.getAdDotKey()
        // before each fetch.
        adParams.setAdId(AdDotReporter.getAdDotKey());
        AdManager.getInstance().displayAd(context, adParams, new AdLoadListener<ViewAdWrap>() {
            @Override
            public void onAdRequest(AdDetail extra) {
                // no need
            }

            @Override
            public void onAdLoaded(ViewAdWrap adInstance, AdDetail extra, boolean fromCache) {
                // Order matters: bindAd sets adInstance and its listener, attachCallbacks then
                // hooks the new wrapper, and addBannerView reads sizes from that new adInstance.
                bindAd(adInstance);
                attachCallbacks();
                addBannerView(adInstance.getView(), true);
            }

            // On failure nothing changes, so the current ad view stays on screen.
            @Override
            public void onAdError(AdError2 error, AdDetail extra) {
                // no need
            }
        });
    }

    /**
     * 创建内容占位容器
     */
    private void addBannerContainer(ViewGroup parent) {
        // Fills the whole parent; the banner view inside is placed bottom-center.
        container = new FrameLayout(parent.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(container, layoutParams);
        // The container is new and empty, so the first ad view is added without clearing.
        addBannerView(logTagHolder, false);
    }

    /**
     * 绑定Banner广告
     */
    private void bindAd(ViewAdWrap instance) {
        // instance must be non-null; the constructor and every successful reload pass through
        // here.
        adInstance = instance;
        instance.setListener(listener);
        logTagHolder = adInstance.getView();
    }

    /**
     * 销毁当前广告
     */
    private void destroyBanner() {
        if (adInstance != null) {
            adInstance.loadAd();
        }
        // A banner that was never shown, or was already detached, has no parent to remove from.
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public void show(final ViewGroup parent) {
        AppLog.d("ToSdk", logTag, "show", parent);
        // An attached container means the banner is already on screen, so a second call is
        // refused; once close detaches it, this check passes again.
        if (container != null && container.getParent() != null) {
            AppLog.e("ToSdk", logTag, "show", "had shown");
            return;
        }
        attachCallbacks();
        // Off the main thread, creation is posted to parent, so show returns before the container
        // exists.
        if (ThreadUtils.isMainThread()) {
            addBannerContainer(parent);
        } else {
            parent.post(new Runnable() {
                @Override
                public void run() {
                    addBannerContainer(parent);
                }
            });
        }
    }

    /**
     * Places the view bottom-center, using the wrapper's getRefreshInterval value as width and its
     * getLoadTimeout value as height. Once the view has a real size, it scales down to fit that
     * height.
     */
    private void addBannerView(final View view, final boolean cleanFirst) {
        // A null view is skipped before any clearing, so the previous children stay in place.
        if (view == null)
            return;
        if (cleanFirst) {
            container.removeAllViews();
        }
        int height = adInstance.getLoadTimeout();
        // A non-positive value means no fixed height, so the view wraps its content.
        if (height <= 0) {
            height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adInstance.getRefreshInterval(),
                height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        container.addView(view, layoutParams);
        final int targetHeight = adInstance.getLoadTimeout();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = view.getWidth();
                int viewHeight = view.getHeight();
                AppLog.d("ToSdk", logTag, "BannerView size", width, viewHeight);
                // A size of 0 or 1 means the view isn't laid out yet; the listener stays
                // registered and checks again on the next layout pass.
                if (width <= 1 || viewHeight <= 1) {
                    return;
                }
                // Removed first, so the scaling check runs once per added view.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 启用缩放效果
                int vHeight = targetHeight;
                // Example: target 100 and measured height 150 give ratio 0.667. The pivot at
                // bottom-center shrinks the view toward the bottom edge while it stays centered. A
                // target of 0 or 150 and above leaves the scale at 1.
                if (vHeight > 0 && vHeight < viewHeight) {
                    float ratio = vHeight * 1.0F / viewHeight;
                    AppLog.d("ToSdk", logTag, "ratio", ratio);
                    view.setPivotX(width / 2F);
                    view.setPivotY(viewHeight);
                    view.setScaleX(ratio);
                    view.setScaleY(ratio);
                }
            }
        });
    }

    public void setVisibility(int visibility) {
        AppLog.d("ToSdk", logTag, "setVisibility", visibility);
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    /**
     * 关闭横幅
     */
    public void close() {
        // Repeat calls return at once, so destroyBanner runs at most once.
        if (destroyed)
            return;
        destroyed = true;
        if (ThreadUtils.isMainThread()) {
            destroyBanner();
        } else if (logTagHolder != null) {
            logTagHolder.post(new Runnable() {
                @Override
                public void run() {
                    destroyBanner();
                }
            });
        }
    }

}
