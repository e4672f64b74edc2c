/*
 * Debug screen that shows the current server environment and log switch. It lets a tester pick a
 * server, toggle logging, override the channel and fire a sample Umeng event. Logging and channel
 * changes are written to the "sp_name_debug" preferences, after which restartApp ends the process
 * two seconds later. Server switching is handed to DebugServerDialog, which does the same with its
 * own key.
 */
package app.sdk.withdraw.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.to.base.common.AppLog;
import com.lib.common.utils.SharedPrefs;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;

import app.umeng.stats.UmengAgent;
import app.wxlogin.PlaceholderActivity;

public class DebugActivity extends PlaceholderActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_debug);
        setupViews();
    }

    /**
     * Started from any Activity with a plain explicit intent; no extras are passed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DebugActivity.class);
        activity.startActivity(intent);
    }

    private void setupViews() {
        setupServerType();
        setupLogToggle();
        setupChannelReset();
        setupUmengEventButton();
    }

    /**
     * 当前服务器类型
     */
    private void setupServerType() {
        TextView serverTypeTv = findViewById(R.id.server_type_tv);
        String serverTypeText;
        // envType 1, 2 and 3 map to the test, gray and release labels; any other value shows the
        // unknown label.
        switch (ServerApi.envType) {
            case 1:
                serverTypeText = "测试服";
                break;
            case 2:
                serverTypeText = "灰度服";
                break;
            case 3:
                serverTypeText = "正式服";
                break;
            default:
                serverTypeText = "未知";
                break;
        }
        serverTypeTv.setText("当前服务器为【" + serverTypeText + "】");

        View serverTypeBtn = findViewById(R.id.server_type_btn);
        serverTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugServerDialog.showDialog(DebugActivity.this);
            }
        });
    }

    /**
     * 日志开关
     */
    private void setupLogToggle() {
        TextView logTv = findViewById(R.id.log_tv);
        boolean isLogEnable = AppLog.isEnabled();
        String logTitle = "日志开关：" + (isLogEnable ? "开" : "关");
        logTv.setText(logTitle);

        View logBtn = findViewById(R.id.log_btn);
        logBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the live state rather than reading the label. It stores 1 for on and 2 for
                // off, and also applies the new state right away, before the process exits.
                boolean isEnable = !AppLog.isEnabled();
                SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_debug");
                spHelper.putInt("sp_key_debug_log_type", isEnable ? 1 : 2);
                AppLog.setEnabled(isEnable);
                String logTitle = "日志开关：" + (isEnable ? "开" : "关");
                logTv.setText(logTitle);
                ToastUtil.show(logTitle + ",2秒后自动既出");
                restartApp();
            }
        });
    }

    private void restartApp() {
        // Ends the process with System.exit(0) on the main thread 2000 ms later; nothing here
        // relaunches the app.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 2000);
    }

    private void setupChannelReset() {
        final EditText channelEt = findViewById(R.id.channel_et);
        // The current channel appears only as a hint, so the field starts empty and a value must
        // be typed.
        if (!TextUtils.isEmpty(ServerApi.channel)) {
            channelEt.setHint(ServerApi.channel);
        }
        View channelBtn = findViewById(R.id.channel_btn);
        channelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String newChannel = channelEt.getText().toString();
                // Empty input, or a value equal to the current channel, is rejected with a toast;
                // nothing is saved and the app does not exit.
                if (TextUtils.isEmpty(newChannel)) {
                    ToastUtil.show("重置渠道不能为空！输入重置渠道");
                    return;
                }
                if (newChannel.equals(ServerApi.channel)) {
                    ToastUtil.show("重置渠道与当前渠道一样！");
                    return;
                }
                SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_debug");
                spHelper.putString("sp_key_debug_channel", newChannel);
                ToastUtil.show("渠道已重置,2秒后自动退出");
                restartApp();
            }
        });
    }

    private void setupUmengEventButton() {
        View umengEventObjectBtn = findViewById(R.id.umeng_on_event_object_btn);
        umengEventObjectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only sends the demo event; nothing is stored and the app keeps running.
                UmengAgent.trackDemoEvent(DebugActivity.this);
                ToastUtil.show("在本地日志和友盟后台查看上报结果");
            }
        });
    }
}
