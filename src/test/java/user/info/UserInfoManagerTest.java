/*
 * Runs under Robolectric with the base application and checks that a UserAccount handed to the
 * UserInfoManager singleton outlives it. Each test saves through getInstance, then builds a second
 * manager through the private no-argument constructor, so the values it returns can only come from
 * what was written to shared preferences, as on a restart.
 */
package user.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.SharedPrefs;
import com.to.base.network2.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserInfoManagerTest {

    /** The account is kept encrypted in sp_name_withdraw and a fresh manager (next app start) reads it back. */
    @Test
    public void savedUserInfoIsStoredEncryptedAndLoadedOnNextStart() throws Exception {
        UserAccount account = new UserAccount();
        account.setAppId("user-42");
        UserInfoManager.getInstance().setUserInfo(account);

        String stored = SharedPrefs.getNamed("sp_name_withdraw").getString("sp_key_user_info");
        assertNotNull(stored);
        // The raw stored string must not contain the app id as plain text; this is the only check
        // of the encryption.
        assertFalse(stored.contains("user-42"));

        // Reflection gets past the private constructor, so this manager shares no in-memory state
        // with the singleton.
        Constructor<UserInfoManager> constructor = UserInfoManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        UserInfoManager nextStart = constructor.newInstance();
        assertEquals("user-42", nextStart.getUserInfo().getAppId());
    }

    /** A server reply whose red-packet info has no leftCost is saved whole, and reads back with a balance of 0. */
    @Test
    public void redPacketInfoWithoutLeftCostIsKeptOnNextStart() throws Exception {
        UserInfoManager.getInstance().setUserInfo(UserAccount.parse("{\"appId\":\"user-7\",\"payUserRedpacketInfoBo\":{\"leftRedpacket\":\"5\"}}"));

        Constructor<UserInfoManager> constructor = UserInfoManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        UserInfoManager nextStart = constructor.newInstance();
        assertNotNull(nextStart.getUserInfo().getPayRedpacketInfo());
        assertEquals("5", nextStart.getUserInfo().getPayRedpacketInfo().getLeftRedpacket());
        // The missing leftCost must not break loading, and the balance must come back as exactly
        // 0.
        assertEquals(0.0, nextStart.getBalance(), 0.0);
    }
}
