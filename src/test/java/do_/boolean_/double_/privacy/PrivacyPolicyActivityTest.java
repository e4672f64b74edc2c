/*
 * Checks with Robolectric that pressing Agree on PrivacyPolicyActivity reports to the listener
 * held in its static listener field: first onAgree, then onClose with 0. Afterwards the activity
 * must be finishing and the field back to null. The button is found by walking the decor view for
 * a Button whose text is Agree, because the test reaches it by text rather than by id.
 */
package do_.boolean_.double_.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.mediation.callback.PolicyResultListener;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    /**
     * Depth-first search of the view tree that returns the first Button whose text equals the
     * given text, or null when none does. A missing button therefore surfaces as a
     * NullPointerException at the click.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Agreeing on the policy screen reports agree, then the close with its consent level, and closes the screen. */
    @Test
    public void agreeReportsToTheStoredListenerAndCloses() {
        final List<String> events = new ArrayList<>();
        PrivacyPolicyActivity.listener = new PolicyResultListener() {
            @Override
            public void onAgree() {
                events.add("agree");
            }

            @Override
            public void onClose(int result) {
                events.add("close " + result);
            }
        };
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        button(activity.getWindow().getDecorView(), "Agree").performClick();

        List<String> expected = new ArrayList<>();
        expected.add("agree");
        // List equality compares element by element, so the test fails if close is reported before
        // agree or if either is reported twice.
        expected.add("close 0");
        assertEquals(expected, events);
        assertTrue(activity.isFinishing());
        assertNull(PrivacyPolicyActivity.listener);
    }
}
