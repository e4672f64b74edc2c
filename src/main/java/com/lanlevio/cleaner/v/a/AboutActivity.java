/*
 * Shows the about screen: a header whose left icon closes the activity, the app version, and a
 * two-row list that opens the user agreement or the privacy policy in a web page. initViews builds
 * the rows from buildMenuItems and registers the activity itself as the adapter's item click
 * listener, so onItemClick receives each tapped row's ResourceRef and picks the page by its title
 * resource. Tapping the app icon quickly three times in a row shows the channel value in a toast,
 * with clickCount carrying the count between taps.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.webview.WebViewActivity;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.ChannelHelper;
import com.lanlevio.cleaner.model.ResourceRef;
import com.lanlevio.cleaner.view.adapter.IconNameAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.OnItemClickListener;
import com.lib.common.utils.DimenUtils;
import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.ToastUtil;
import com.to.tosdk.statement.AppStatementHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于软件界面
 */
public class AboutActivity extends BaseActivity implements OnItemClickListener<ResourceRef> {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Number of consecutive fast taps on the app icon; it restarts at 1 on a tap that is not fast
     * and goes back to 0 after the toast.
     */
    private int clickCount = 0;

    /**
     * List order is row order on screen; onItemClick matches rows only by titleRes, so a new row
     * needs a matching case there or tapping it does nothing.
     */
    private List<ResourceRef> buildMenuItems() {
        List<ResourceRef> list = new ArrayList<>();
        list.add(new ResourceRef(R.drawable.ic_setting_agreement, R.string.user_agreement));
        list.add(new ResourceRef(R.drawable.ic_setting_privacy, R.string.privacy_policy));
        return list;
    }

    @OnClick(R.id.iv_app_icon)
    public void onIconClick(){
        // Example: three taps where isFastDoubleClick returns true for the second and third give
        // counts 1, 2, 3; a slow tap in between drops the count back to 1.
        if (DeviceInfoUtils.isFastDoubleClick()) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        // Reset to 0 after the toast so that a fourth fast tap starts a new run of three instead
        // of counting to 4.
        if (clickCount == 3) {
            Toast.makeText(this, ChannelHelper.getChannel(this), Toast.LENGTH_SHORT).show();
            clickCount = 0;
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The status bar colour is set and then made transparent here, before DimenUtils adapts
        // the header to the screen.
        StatusBarUtil.setColor(this, 0, 0);
        StatusBarUtil.setTransparent(this);
        DimenUtils.adaptHeader(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        // The installed version name is formatted into the version_name string resource.
        mTvVersionName.setText(getString(R.string.version_name, DeviceInfoUtils.getVersionName(this)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerAdapter<ResourceRef> adapter = new IconNameAdapter(this, R.layout.item_settings, buildMenuItems());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, ResourceRef item) {
        // Both URLs must be non-empty even though a tap needs only one; if either is empty, a
        // "配置错误" toast shows and no page opens.
        if (!TextUtils.isEmpty(AppStatementHelper.getPrivacyPolicyUrl())
                && !TextUtils.isEmpty(AppStatementHelper.getUserAgreementUrl())) {
            // Dispatch on the string resource id, which also supplies the page title; the default
            // case ignores any other row.
            switch (item.titleRes) {
                case R.string.user_agreement:
                    WebViewActivity.launch(this, AppStatementHelper.getUserAgreementUrl(),
                            getString(R.string.user_agreement));
                    break;
                case R.string.privacy_policy:
                    WebViewActivity.launch(this, AppStatementHelper.getPrivacyPolicyUrl(),
                            getString(R.string.privacy_policy));
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showToast("配置错误");
        }
    }
}
