/*
 * Tests the WeChat login entry. setUp sets a WeChat app id and key in SdkConfig2 before any screen
 * is built. The first test taps the login button twice, before and after a package named
 * com.tencent.mm is added to the shadow package manager: first it expects the not-installed toast,
 * then an intent to that package carrying the userinfo scope. The second test checks that the
 * manifest resolves an exported WXEntryActivity under the app's package, and that a cancelled auth
 * reply finishes it.
 */
package app.wxlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.lib.common.base.BaseApplication;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.to.tosdk2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.ActivityManager2;
import app.util.SdkConfig2;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WithdrawLoginActivityTest {

    @Before
    public void setUp() {
        ActivityManager2.getInstance().setApplication(RuntimeEnvironment.getApplication());
        SdkConfig2.wxAppId = "wx0123456789abcdef";
        SdkConfig2.wxAppKey = "key";
    }

    /** Without WeChat on the phone the login button tells the user; with it, the SDK hands WeChat a userinfo auth request. */
    @Test
    public void loginButtonStartsWeChatAuth() {
        WithdrawLoginActivity activity = Robolectric.buildActivity(WithdrawLoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_wx_login).performClick();
        // No com.tencent.mm package is installed at this point, so the tap must end in the
        // not-installed toast.
        assertEquals(activity.getString(R.string.to_wd_wx_not_install), ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // Installs a minimal package; only the package names are filled in.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        activity.findViewById(R.id.btn_wx_login).performClick();
        // The request to WeChat is read from the application's queue of started activities.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The auth request must ask for the snsapi_userinfo scope under this extra key.
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));
    }

    /** WeChat answers at <applicationId>.wxapi.WXEntryActivity; a cancelled auth closes that screen. */
    @Test
    public void weChatCallbackAnswersAtWxapiEntry() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The entry's class name is the application's own package plus ".wxapi.WXEntryActivity".
        Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        // It must be exported, because Android only lets another app start an activity that is
        // exported.
        assertTrue(info.activityInfo.exported);

        com.lanlevio.cleaner.wxapi.WXEntryActivity entry =
                Robolectric.buildActivity(com.lanlevio.cleaner.wxapi.WXEntryActivity.class, intent).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        // Runs whatever onResp posted, so that isFinishing reflects the handled cancel.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
    }
}
