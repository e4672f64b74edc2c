/*
 * Shows a full-screen popup whose layout, text and animation come from a GuideContent looked up by
 * the popup type carried in the launching intent. onCreate resolves that content before
 * super.onCreate so that getLayoutId can pick its layout. initViews then finds the views, and
 * bindContent fills them and wires the clicks. Tapping the root or either action routes by type
 * through handleAction, reports the click to SGM and closes. The close control closes without
 * routing, and may first store a never-notify timestamp. Back presses are ignored.
 */
package app.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.ui.guide.SGM;
import com.lanlevio.cleaner.guide.popup.GuideContent;
import com.lanlevio.cleaner.guide.popup.GuideFactory;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.SharedPrefs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.SdkListener;

import ads.config.SuperGuideHolder;

import java.util.Random;

public class CleanPopupActivity extends BaseActivity implements SdkListener {

    TextView titleView;
    ImageView closeIcon;
    TextView subtitleView;
    LottieAnimationView animationView;
    TextView action1View;
    TextView action2View;
    View closeView;
    CheckBox noTipsCheckBox;
    View rootView;
    private GuideContent popupData;
    @SplashSource.SplashSourceType
    private int popupType;
    /**
     * Saves the never-notify mark only when the checkbox is ticked. bindContent attaches this
     * listener to closeIcon or to closeView, never both.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (noTipsCheckBox.isChecked()) {
                saveNeverNotify();
            }
            finish();
            overridePendingTransition(R.anim.anim_main_in, R.anim.anim_alpha_out);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Replaces the first "[min-max]" range in src with a random integer from min to max inclusive,
     * so "Freed [10-20] MB" becomes, say, "Freed 14 MB". Text without a dash and both brackets is
     * returned as is. Any failure (non-numeric bounds, max below min, a null src) is swallowed and
     * src is returned unchanged.
     */
    private String randomizeText(String src) {
        try {
            if (src.contains("-") && src.contains("[") && src.contains("]")) {
                int[] bounds;
                int s = src.indexOf("[");
                int e = src.indexOf("]");
                String template = src.substring(s, e + 1);
                // Every copy of the same bracket text becomes "%s", and the return then fills
                // every "%s" with one number, including any "%s" already present in src.
                String replaced = src.replace(template, "%s");
                String es = template.replace("[", "").replace("]", "");
                // A negative bound such as "[-5-5]" splits into an empty first piece, which fails
                // to parse, so the text is left as is.
                String[] range = es.split("-");
                bounds = new int[2];
                bounds[0] = Integer.valueOf(range[0]);
                bounds[1] = Integer.valueOf(range[1]);
                Random random = new Random();
                // nextInt(max - min + 1) yields 0..max-min, and adding min shifts that into range;
                // for [10-20] there are 11 possible values. When max is below min the bound is
                // zero or negative, nextInt throws, and src comes back unchanged.
                int index = random.nextInt(bounds[1] - bounds[0] + 1) + bounds[0];
                return replaced.replace("%s", String.valueOf(index));
            }
        } catch (Exception e) {

        }
        return src;
    }

    private void initViews() {
        rootView = findViewById(com.kwad.sdk.R.id.root);
        closeIcon = findViewById(R.id.iv_close);
        closeView = findViewById(R.id.v_close);
        animationView = findViewById(com.to.tosdk.R.id.lottie_animation);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        action1View = findViewById(R.id.tv_action1);
        action2View = findViewById(R.id.tv_action2);
        noTipsCheckBox = findViewById(R.id.rb_no_tips);

    }

    private void bindContent() {
        // The never-notify checkbox appears only when the super guide may be skipped.
        boolean showNoTipCheck = SuperGuideHolder.isSuperGuideSkippable();
        if (SuperGuideHolder.isSuperGuideFinished()) {
            closeIcon.setOnClickListener(closeClickListener);
        } else {
            closeView.setOnClickListener(closeClickListener);
        }
        noTipsCheckBox.setVisibility(showNoTipCheck ? View.VISIBLE : View.GONE);
        // SGM records a display each time content is bound, which happens once per onCreate that
        // finds content.
        SGM.saveGuideShow();
        SGM.onShowPopup(popupType);
        //设置展示的内容
        if (titleView != null) titleView.setText(Html.fromHtml(randomizeText(popupData.getTitle())));
        if (subtitleView != null) subtitleView.setText(Html.fromHtml(randomizeText(popupData.getCleanText())));
        if (action1View != null) {
            action1View.setText(Html.fromHtml(randomizeText(popupData.getActionText())));
            action1View.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleAction(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (action2View != null) {
            // The second action shows the deep-clean text but routes exactly like the first, with
            // fromRoot false.
            action2View.setText(Html.fromHtml(randomizeText(popupData.getDeepCleanText())));
            action2View.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleAction(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (animationView != null) {
            // A Lottie path takes priority and must hold data.json plus an images folder. A repeat
            // count of -1 loops forever. A drawable id of 0 means none, leaving the view as laid
            // out.
            if (popupData.getLottiePath() != null) {
                animationView.setAnimation(popupData.getLottiePath() + "/data.json");
                animationView.setImageAssetsFolder(popupData.getLottiePath() + "/images");
                animationView.setRepeatCount(-1);
                animationView.playAnimation();
            } else if (popupData.getDrawableRes() != 0) {
                animationView.setImageResource(popupData.getDrawableRes());
            }

        }
        // Taps anywhere on the root route like the actions, but tell SGM that fromRoot is true.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleAction(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void saveNeverNotify() {
        // The timestamp is keyed per popup type in the "cleaner_cache" preferences. Only types 6
        // to 10 also send an analytics event; other types store the timestamp silently.
        SharedPrefs.getNamed("cleaner_cache").putLong("SP_KEY_EXTERNAL_NEVER_NOTIFY" + popupType, System.currentTimeMillis());
        String eventName = "";
        switch (popupType) {
            case 7://解锁
                eventName = "click_no_prompt_from_unlock_popup";
                break;
            case 6://桌面时间
                eventName = "click_no_prompt_from_home_popup";
                break;
            case 10://拔出电源
                eventName = "click_no_prompt_from_unplug_popup";
                break;
            case 9://充电
                eventName = "click_no_prompt_from_charge_popup";
                break;
            case 8://网络切换
                eventName = "click_no_prompt_from_switch_network_popup";
                break;
        }
        if (!TextUtils.isEmpty(eventName)) {
            EventBuilder.create(eventName).send();
        }
    }

    @Override
    protected int getLayoutId() {
        // popupData is resolved in onCreate before super.onCreate. With no content, a plain
        // platform layout stands in while the popup closes.
        return popupData != null ? popupData.getLayoutRes() : android.R.layout.simple_list_item_1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The type must be read first, because both the content lookup and getLayoutId depend on
        // it.
        popupType = SplashSource.getSplashFromIntent(getIntent());
        //获取展示数据是否存在
        popupData = GuideFactory.create(popupType);
        // With no content for this type, the popup closes without binding any views.
        if (popupData == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        initViews();
        bindContent();
    }

    /**
     * Types 6 and 7 open AccelerateActivity, 9 and 10 open CoolingDetailActivity in auto mode, and
     * 8 opens NetOptimizeActivity. Any other type just reports the click and closes.
     */
    private void handleAction(boolean fromRoot) {
        switch (popupType) {
            case 7://解锁
            case 6://桌面时间
                AccelerateActivity.launchAuto(this, popupType);
                break;
            case 10://拔出电源
            case 9://充电
                CoolingDetailActivity.startAuto(this, popupType);
                break;
            case 8://网络切换
                NetOptimizeActivity.startWithSource(this, popupType);
                break;
            default:
                break;
        }
        SGM.onClickPopup(popupType, fromRoot);
        finish();
        overridePendingTransition(R.anim.anim_main_in, R.anim.anim_alpha_out);
    }

    /**
     * The empty body swallows back, so the popup can only be left through the close control or an
     * action.
     */
    @Override
    public void onBackPressed() {

    }


}
