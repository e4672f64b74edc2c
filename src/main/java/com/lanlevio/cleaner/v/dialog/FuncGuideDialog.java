/*
 * Shows a full-width guide dialog that promotes one feature chosen by FuncGuideHelper, and reports
 * how the user responds. show checks whether a guide is due and which key comes next, then adds
 * the fragment with that key in its arguments. After inflation the key is mapped to the title,
 * description, banner and button text, and onResume records and reports the display. The action
 * button and the root view both report a click and post event 269 carrying the key, while the
 * close view only reports a close. Each of these paths dismisses with state loss allowed.
 */
package com.lanlevio.cleaner.v.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lib.common.base.BaseDialogFragment;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.to.base.common.AppLog;

public class FuncGuideDialog extends BaseDialogFragment {

    private static final String KEY_ENTRY_TYPE = "args_entry_type";

    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_action)
    TextView mTvAction;

    private String entryType;

    /**
     * This field is not stored in the arguments, so a fragment the system recreates starts at
     * false again.
     */
    boolean reported = false;

    public static void show(AppCompatActivity activity, String key) {
        if (!FuncGuideHelper.shouldShowGuide()) {
            return;
        }

        // A null key means no guide is due for this entry, so nothing is shown.
        String type = FuncGuideHelper.nextGuideKey(key);
        if (type == null) {
            return;
        }

        AppLog.d("FuncGuideDialog", "展示功能引导弹窗：" + type);
        Bundle args = new Bundle();
        args.putString(KEY_ENTRY_TYPE, type);
        BaseDialogFragment dialog = new FuncGuideDialog();
        dialog.setArguments(args);

        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // has saved its state, but the transaction can then be lost.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "functions_dialog").commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_functions_guide;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Touching outside never dismisses this dialog.
        return false;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected boolean isKeyListenerEnabled() {
        return true;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // Read from the arguments that show sets before adding the fragment.
        entryType = getArguments().getString(KEY_ENTRY_TYPE);
        updateContent();
    }


    private void updateContent() {
        // -1 marks an unrecognised key: the second switch then reaches default, and the layout's
        // own texts and image stay.
        int index = -1;

        // The mapping takes two steps, from key string to index and then from index to content;
        // for example key_main_entry_cooling gives 4, which sets the cooling banner and its texts.
        switch (entryType) {
            case "key_entry_main_clean":
                index = 0;
                break;

            case "key_main_entry_speedup":
                index = 1;
                break;

            case "key_main_entry_we_chat":
                index = 2;
                break;

            case "key_main_entry_short_video":
                index = 3;
                break;

            case "key_main_entry_cooling":
                index = 4;
                break;
        }


        switch (index) {
            case 0:
                mTvTitle.setText("垃圾清理");
                mTvDesc.setText("大量垃圾文件会造成手机卡顿，请立即清理！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_clean);
                mTvAction.setText("立即清理");
                break;

            case 1:
                mTvTitle.setText("手机加速");
                mTvDesc.setText("大量应用同时运行会造成手机卡顿，请立即优化");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_speedup);
                mTvAction.setText("立即加速");
                break;

            case 2:
                mTvTitle.setText("微信专清");
                mTvDesc.setText("微信垃圾文件定时清理，聊天更顺畅！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_wechat);
                mTvAction.setText("立即清理");
                break;

            case 3:
                mTvTitle.setText("短视屏专清");
                mTvDesc.setText("视频垃圾文件定时清理，刷视频更轻松！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_videos);
                mTvAction.setText("立即清理");
                break;

            case 4:
                mTvTitle.setText("手机降温");
                mTvDesc.setText("手机温度过高会导致耗电变快，请立即优化！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_cooldown);
                mTvAction.setText("立即优化");
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.tv_action)
    public void onAction() {
        // false marks a press on the action button; onMisClick passes true for a tap on the root
        // view.
        FuncGuideHelper.reportGuideClicked(entryType, false);
        // Posted with the entry key, so subscribers learn which feature the guide pointed to;
        // onMisClick posts the same message.
        EventBusHelper.post(new EventMessage<>(269, entryType));
        dismissAllowingStateLoss();
    }


    @OnClick(R.id.v_close)
    public void onClose() {
        // Closing only reports; unlike the two click paths, it posts no event.
        FuncGuideHelper.reportGuideClosed(entryType);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.root)
    public void onMisClick() {
        FuncGuideHelper.reportGuideClicked(entryType, true);
        EventBusHelper.post(new EventMessage<>(269, entryType));
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Record and report the display only once per dialog instance.
        if (!reported) {
            reported = true;
            FuncGuideHelper.recordGuideShown(entryType);
            FuncGuideHelper.reportGuideShown(entryType);

        }
    }
}
