/*
 * Dialog with three radio buttons for the test, gray and release servers. onCreate checks the
 * button matching ServerApi.envType. Picking another writes the new type to the "sp_name_debug"
 * preferences, closes the dialog and ends the process two seconds later.
 */
package app.sdk.withdraw.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.common.utils.SharedPrefs;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;

import app.dialog.BaseDialog;

public class DebugServerDialog extends BaseDialog {

    public DebugServerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_debug_server;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadioButton rbTestServer = findViewById(R.id.rb_server_test);
        RadioButton rbGrayServer = findViewById(R.id.rb_server_gray);
        RadioButton rbReleaseServer = findViewById(R.id.rb_server_release);
        // The matching button is checked before the listener is attached, so this preselection
        // does not trigger switchServer. An unknown envType leaves all three buttons unchecked.
        switch (ServerApi.envType) {
            case 1:
                rbTestServer.setChecked(true);
                break;
            case 2:
                rbGrayServer.setChecked(true);
                break;
            case 3:
                rbReleaseServer.setChecked(true);
                break;
            default:
                break;
        }

        RadioGroup rgServer = findViewById(R.id.rg_server);
        rgServer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Button ids map to the same 1, 2 and 3 codes that envType uses.
                if (checkedId == R.id.rb_server_test) {
                    switchServer(1);
                } else if (checkedId == R.id.rb_server_gray) {
                    switchServer(2);
                } else if (checkedId == R.id.rb_server_release) {
                    switchServer(3);
                }
            }
        });
    }

    public static void showDialog(Activity activity) {
        DebugServerDialog dialog = new DebugServerDialog(activity);
        dialog.show();
    }

    private void switchServer(int envType) {
        SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_debug");
        spHelper.putIntCommit("sp_key_debug_server_type", envType);
        ToastUtil.show("服务器已切换，请重新打开App，2秒后自动退出");
        // dismiss() runs at once while the exit waits on the decor view. After 2000 ms the
        // activity from getActivity() is finished and the process ends.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
                System.exit(0);
            }
        }, 2000);
        dismiss();
    }
}
