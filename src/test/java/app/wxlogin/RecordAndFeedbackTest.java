/*
 * Covers the withdraw record list, the feedback form and the screenshot upload, each against a
 * server answer the tests expect to be a failure. setUp resets ServerApi state and installs an
 * account with app id "app-1" before any screen is built. waitFor is the shared pump: it
 * alternates short real sleeps, which let background threads run, with idling the main looper so
 * the results they post are handled. Each test then asserts on what the failure leaves behind: an
 * empty list, a toast, or an upload error code.
 */
package app.wxlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.BaseApplication;
import com.to.base.network2.ServerApiReset;
import com.to.base.network2.UserAccount;
import com.to.tosdk2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.cloud.upload.CosUploadHelper;
import app.core.ActivityManager2;
import user.info.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordAndFeedbackTest {

    @Before
    public void setUp() {
        ActivityManager2.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // Runs before each test so every one starts from the same ServerApi settings, whatever an
        // earlier test in this JVM changed.
        ServerApiReset.reset();
        UserAccount account = new UserAccount();
        account.setAppId("app-1");
        UserInfoManager.getInstance().setUserInfo(account);
    }

    /** Runs the main looper, retries included, until the server's answer (here always a failure) has been handled. */
    static void waitFor(BooleanSupplier done) {
        // At most 40 rounds, each a 30 ms real sleep plus 5 s of looper time, which is about 1.2 s
        // of wall time and up to 200 s on the looper clock. It stops early once done is true but
        // never fails on its own, so callers assert afterwards.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
            // The large looper step lets delayed retries fire within one round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    /** The record list asks the server for page 1; a failed page leaves the list empty and no "no records" text. */
    @Test
    public void recordListRequestsFirstPage() {
        WithdrawRecordListActivity activity = Robolectric.buildActivity(WithdrawRecordListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertNotNull(list.getAdapter());
        // A condition that is always false forces all 40 rounds, so every retry has run before the
        // asserts.
        waitFor(() -> false); // lets the page-1 request and its retries fail
        assertEquals(0, list.getAdapter().getItemCount());
        // A failed page must not be mistaken for an empty history, so the "no records" text stays
        // GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_records).getVisibility());
    }

    /** Submitting asks for the text first; a complete form goes to the server and its failure message is shown. */
    @Test
    public void feedbackSubmitsToServer() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        // An empty form is rejected locally with the "please input feedback" toast, before any
        // request is made.
        assertEquals(activity.getString(R.string.to_wd_plz_input_feedback), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_problem)).setText("withdraw not arrived");
        ((EditText) activity.findViewById(R.id.et_contact_details)).setText("13800000000");
        // Clears the earlier toast so the null check below only sees a toast raised by the second
        // submit.
        ShadowToast.reset();
        try {
            Thread.sleep(600); // the form ignores a second tap within 500 ms
        } catch (InterruptedException ignored) {
        }
        activity.findViewById(R.id.btn_submit).performClick();
        // Waits for the toast that reports the server's answer, which is a failure here.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** A picked screenshot is decoded, recompressed into the obb folder, shown in the list and handed to the upload, which drops the copy. */
    @Test
    public void pickedScreenshotShownAndUploaded() throws Exception {
        // A real 40×60 PNG is written so the activity's decode works under NATIVE graphics.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Grants the storage permission first, so tapping add opens the picker without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.onAddClicked();
        // The add action must launch a GET_CONTENT chooser for a result; the test answers that
        // chooser itself.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the file URI as a successful pick, just as a gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        TextView count = activity.findViewById(R.id.tv_screen_capture);
        // The expected counter text is the format string filled with 1 and 3.
        String one = activity.getString(R.string.to_wd_screen_capture_current, 1, 3);
        // The recompressed copy keeps the picked file's name in the activity's obb folder.
        File copy = new File(activity.getObbDir(), "shot.png");
        // Both parts must hold at once: the counter shows one picture and the copy is gone,
        // meaning the upload has finished with it.
        waitFor(() -> one.contentEquals(count.getText()) && !copy.exists());
        assertEquals(one, count.getText().toString());
        assertFalse(copy.exists());
    }

    /** A screenshot upload first asks the project's credential provider; the server (address hidden) gives none, so the upload fails. */
    @Test
    public void screenshotUploadFailsWithoutCredentials() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // Sixteen zero bytes are enough, because the credential step fails before the content
        // matters.
        Files.write(shot.toPath(), new byte[16]);
        // A one-element array lets the anonymous callback write the outcome. 0 means "no answer
        // yet", success writes 1, and failure writes its error code.
        int[] result = new int[1];
        CosUploadHelper.upload2(RuntimeEnvironment.getApplication(), shot.getPath(), new CosUploadHelper.UploadCallback() {
            @Override
            public void onSuccess2(String url) {
                result[0] = 1;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                result[0] = errorCode;
            }
        });
        waitFor(() -> result[0] != 0);
        // The failure must carry CosUploadHelper.ERROR_CLIENT, not a server-side code.
        assertEquals(CosUploadHelper.ERROR_CLIENT, result[0]);
    }
}
