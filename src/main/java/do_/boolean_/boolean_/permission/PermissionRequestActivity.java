/*
 * Requests runtime permissions on behalf of code that is not itself an activity, then hands the
 * result to a waiting callback. The intent must carry EXTRA_TYPE set to PERMISSION_REQUEST_TYPE,
 * the permission array and a request code. The result goes only to a callback stored in
 * pendingCallbacks under that same code.
 */
package do_.boolean_.boolean_.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.anythink.china.common.finally__2;

import java.util.concurrent.ConcurrentHashMap;

public class PermissionRequestActivity extends Activity {
    public static final String EXTRA_REQUEST_CODE = "request_code";
    public static final String EXTRA_TYPE = "type";
    public static final int PERMISSION_REQUEST_TYPE = 1000;

    public static final String EXTRA_PERMISSION_LIST = "permission_list";

    // Callbacks waiting for a permission result, keyed by request code.
    public static final ConcurrentHashMap<Integer, finally__2.else__2> pendingCallbacks = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing type reads as 0, which falls to the default branch and finishes at once.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        switch (type) {
            case PERMISSION_REQUEST_TYPE:
                ActivityCompat.requestPermissions(this, intent.getStringArrayExtra(EXTRA_PERMISSION_LIST),
                        intent.getIntExtra(EXTRA_REQUEST_CODE, 0));
                break;

            default:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finally__2.else__2 callback = pendingCallbacks.get(requestCode);
        if (callback != null) {
            // Removing the entry before invoking it means each stored callback receives at most
            // one result.
            pendingCallbacks.remove(requestCode);
            callback.onRequestPermissionsResult(permissions, grantResults);
        }

        // The activity finishes whether or not a callback was found for the code.
        finish();
    }
}
