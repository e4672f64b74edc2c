/*
 * Checks the progress page shown after a withdraw is accepted. A result with polling on (isPoll 1,
 * three polls, order o-1) is parsed from JSON and handed to WithdrawApplyDoneActivity.start from a
 * plain host activity, and the intent the host started is used to build the page. After five
 * seconds of looper time, the step icons are identified by the drawable resource they were created
 * from, and the success icon must have an animation attached.
 */
package app.wxlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lib.common.base.BaseApplication;
import com.to.base.network2.WithdrawApplyResult;
import com.to.tosdk2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.core.ActivityManager2;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WithdrawApplyDoneActivityTest {

    /** After an accepted withdraw the progress page marks "in payment" and, for a polled order, waits on the payment result. */
    @Test
    public void appliedOrderShowsProgressAndPolls() {
        ActivityManager2.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // A bare FragmentActivity is enough to act as the context that start() launches from.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WithdrawApplyResult result = WithdrawApplyResult.fromJson("{\"isPoll\":1,\"pollNum\":3,\"orderId\":\"o-1\",\"income\":\"0.3\"}");
        WithdrawApplyDoneActivity.start(host, result);
        WithdrawApplyDoneActivity page = Robolectric.buildActivity(WithdrawApplyDoneActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Lets work the page posts during setup run before its icons are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        ImageView dealing = page.findViewById(R.id.iv_wx_dealing_status);
        // getCreatedFromResId reports the drawable resource behind the image, so each step is
        // checked by resource and not by pixels.
        assertEquals(R.drawable.to_ic_wd_step_2_done, shadowOf(dealing.getDrawable()).getCreatedFromResId());
        ImageView success = page.findViewById(R.id.iv_wx_success_status);
        assertEquals(R.drawable.to_ic_wd_step_loading, shadowOf(success.getDrawable()).getCreatedFromResId());
        assertNotNull(success.getAnimation());
    }
}
