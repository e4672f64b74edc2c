/*
 * Shows a full-screen popup with the result of one lottery draw, built from a
 * LotteryPrizeConfigBean passed in through fragment arguments. open() parcels the bean into a
 * Bundle and shows the dialog. onViewCreated() reads the bean back, picks the background, image
 * and text, and wires the clicks. If the bean cannot be read back, the dialog closes itself at
 * once. Every registered click, on the background or on the receive button, only closes the
 * dialog.
 */
package com.to.withdraw.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ImageLoader;
import com.lib.common.utils.ScreenUtils;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk2.R;

import app.dialog.BaseDialogFragment;

public class LotteryPrizeDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Bundle key shared by open() and onViewCreated(); both must use the same string or the bean
     * reads back as null.
     */
    private static final String argPrizeConfigBeanKey = "args_prize_config_bean";

    private LotteryPrizeConfigBean prizeConfigBean;

    public static void open(FragmentManager fragmentManager, LotteryPrizeConfigBean prizeConfigBean) {

        LotteryPrizeDialog dialog = new LotteryPrizeDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelable(argPrizeConfigBeanKey, prizeConfigBean);

        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        // Height is the screen height held in ScreenUtils, so together with MATCH_PARENT width the
        // dialog covers the whole screen.
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_lottery_prize;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    ViewGroup rootLayout;
    ImageView prizeImage;
    TextView contentText;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments or a missing bean close the dialog before any view is bound, so the
        // code below can rely on prizeConfigBean being non-null.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        prizeConfigBean = getArguments().getParcelable(argPrizeConfigBeanKey);
        if (prizeConfigBean == null) {
            dismiss();
            return;
        }
        rootLayout = view.findViewById(R.id.rl_root);
        prizeImage = view.findViewById(R.id.iv_prize_pic);
        contentText = view.findViewById(R.id.tv_prize_content);

        // 设置背景图片
        int rootBg = prizeConfigBean.getTargetType() == 2 ? R.drawable.to_lt_img_pupup_2 : (prizeConfigBean.getType() == 2 ? R.drawable.to_lt_img_popup_3 : R.drawable.to_lt_img_popup_1);
        // rootBg checks targetType first: targetType 2 gives to_lt_img_pupup_2 whatever the type;
        // otherwise type 2 gives to_lt_img_popup_3 and any other type gives to_lt_img_popup_1. For
        // example, targetType 1 with type 2 yields popup_3.
        rootLayout.setBackgroundResource(rootBg);
        // Tapping the background goes through the same onClick as the receive button, so it also
        // closes the dialog.
        rootLayout.setOnClickListener(this);

        // 谢谢参与或者获得奖励
        if (prizeConfigBean.getType() == 2) {
            // Type 2 uses the fixed miss image and miss string instead of a prize picture and
            // description.
            prizeImage.setImageResource(R.drawable.to_lt_img_popup_miss);
            contentText.setText(R.string.to_wd_lottery_miss);

        } else {
            // 奖品预览图
            ImageLoader imageLoader = new ImageLoader();
            imageLoader.display(prizeImage, prizeConfigBean.getPicUrl());
            // Name and value fill the resource's two placeholders; the value goes through
            // String.valueOf so it is passed as text.
            contentText.setText(getString(R.string.to_wd_lottery_prize_content, prizeConfigBean.getName(), String.valueOf(prizeConfigBean.getValue())));
        }
        view.findViewById(R.id.btn_receive).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // No branch on the view id: any view wired to this listener closes the dialog, and the
        // click is then handed to the analytics auto-track helper.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
