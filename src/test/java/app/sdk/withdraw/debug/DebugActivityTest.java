package app.sdk.withdraw.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.SharedPrefs;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.ActivityManager2;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DebugActivityTest {

    /** The panel names the current server; picking another one stores it for the next start (read by ToSdk.init). */
    @Test
    public void serverDialogStoresChosenEnvironment() {
        ActivityManager2.getInstance().setApplication(RuntimeEnvironment.getApplication());
        ServerApi.envType = 3;
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals("当前服务器为【正式服】", ((TextView) activity.findViewById(R.id.server_type_tv)).getText().toString());

        activity.findViewById(R.id.server_type_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioButton release = dialog.findViewById(R.id.rb_server_release);
        assertEquals(true, release.isChecked());
        ((RadioButton) dialog.findViewById(R.id.rb_server_test)).performClick();

        assertEquals(1, SharedPrefs.getNamed("sp_name_debug").getInt("sp_key_debug_server_type"));
        assertFalse(dialog.isShowing());
    }
}
