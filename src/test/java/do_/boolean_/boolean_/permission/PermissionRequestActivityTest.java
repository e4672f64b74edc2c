/*
 * Checks with Robolectric that PermissionRequestActivity, started with the permission-request
 * type, request code 7 and a permission list in its intent extras, asks for exactly those
 * permissions under code 7. It then checks that the result for that code reaches the callback put
 * in the static pendingCallbacks map under the same key. The callback must be stored before the
 * activity is built. Afterwards the map must be empty and the activity finishing.
 */
package do_.boolean_.boolean_.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.anythink.china.common.finally__2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    /** The screen asks for the permissions under the request code and hands the answer to the callback stored for it. */
    @Test
    public void resultReachesTheStoredCallbackOnce() {
        // A one-slot array lets the anonymous callback hand the result back out, because a
        // captured local must be effectively final.
        final int[][] received = new int[1][];
        PermissionRequestActivity.pendingCallbacks.put(7, new finally__2.else__2() {
            @Override
            public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
                received[0] = grantResults;
            }
        });
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionRequestActivity.class)
                .putExtra(PermissionRequestActivity.EXTRA_TYPE, PermissionRequestActivity.PERMISSION_REQUEST_TYPE)
                .putExtra(PermissionRequestActivity.EXTRA_REQUEST_CODE, 7)
                .putExtra(PermissionRequestActivity.EXTRA_PERMISSION_LIST, permissions);
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);

        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // Robolectric records permission requests but never answers them, so the test delivers the
        // result itself, with the same code 7 and one granted entry.
        activity.onRequestPermissionsResult(7, permissions, granted);

        assertArrayEquals(granted, received[0]);
        // The entry for code 7 is expected to be removed once its result is delivered; this is the
        // "once" in the test's name.
        assertTrue(PermissionRequestActivity.pendingCallbacks.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
