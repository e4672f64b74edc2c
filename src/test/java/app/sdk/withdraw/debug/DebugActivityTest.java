/*
 * Drives the debug entry from end to end under Robolectric. A debuggable wallet screen is built
 * and its title tapped until it starts DebugActivity, and that screen's server picker is then
 * checked against the shared preference it writes. Order matters here: the application, the debug
 * flag, the withdraw settings and the user account are set before the wallet is built, and envType
 * is set before DebugActivity is built.
 */
package app.sdk.withdraw.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.SharedPrefs;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount;
import com.to.tosdk2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.ActivityManager2;
import app.withdraw.WithdrawManager;
import do_.default_.extends_.withdraw.ui.WithdrawActivity;
import user.info.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DebugActivityTest {

    /** On a debuggable build six quick taps on the wallet title open the panel; it names the current server, and picking another stores it for the next start (read by ToSdk.init). */
    @Test
    public void serverDialogStoresChosenEnvironment() {
        ActivityManager2.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // Sets FLAG_DEBUGGABLE on the running application's info, which is the debuggable-build
        // precondition the test comment names for the six-tap entry.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Gives WithdrawManager its init values and installs an empty account before the wallet
        // screen is created from them.
        WithdrawManager.getInstance().init("coins", -1, 10000f);
        UserInfoManager.getInstance().setUserInfo(new UserAccount());
        WithdrawActivity wallet = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        View title = wallet.findViewById(R.id.tv_title);
        // Six clicks run back to back with no looper time in between, which is the "quick taps"
        // case.
        for (int i = 0; i < 6; i++) {
            title.performClick();
        }
        // Pops the intent the wallet queued. Its component must name DebugActivity, and the same
        // intent is reused to build that screen.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), next.getComponent().getClassName());

        // Set before DebugActivity is built. With this value the label must read the expected text
        // and the dialog must open with rb_server_release checked.
        ServerApi.envType = 3;
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        assertEquals("当前服务器为【正式服】", ((TextView) activity.findViewById(R.id.server_type_tv)).getText().toString());

        activity.findViewById(R.id.server_type_btn).performClick();
        // The latest dialog is the one the server_type_btn click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioButton release = dialog.findViewById(R.id.rb_server_release);
        assertEquals(true, release.isChecked());
        ((RadioButton) dialog.findViewById(R.id.rb_server_test)).performClick();

        // Choosing rb_server_test stores 1 under sp_key_debug_server_type in the sp_name_debug
        // preferences, and the dialog is closed by the same click.
        assertEquals(1, SharedPrefs.getNamed("sp_name_debug").getInt("sp_key_debug_server_type"));
        assertFalse(dialog.isShowing());
    }
}
