/*
 * Collects a feedback form (type, description, contact and screenshots) and submits it to the
 * server. A picked image is resolved to a file on a worker thread, re-encoded as JPEG into app
 * storage, registered in capturePaths, shown through the main-thread handler and uploaded with
 * CosUploadHelper. Upload callbacks either swap a local path for its URL or drop the entry, and
 * submit sends only the URLs present at that moment. The executor and the handler's pending posts
 * are released in onDestroy, after which leftover file deletions are skipped.
 */
package app.wxlogin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceInfoUtils;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.MachineUtils;
import com.to.base.common.TitleBarUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;
import com.to.withdraw.dialog.WithdrawFeedbackDialog;
import app.core.ActivityManager2;
import com.lib.common.thread.NamedThreadFactoryBuilder;
import user.info.UserInfoManager;
import wallet.withdraw.adapter.ScreenCaptureAdapter;
import app.cloud.upload.CosUploadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends PlaceholderActivity implements View.OnClickListener, ScreenCaptureAdapter.Listener {
    /**
     * Counted in chars of the description: 500 is accepted, 501 is rejected.
     */
    private static final int MAX_DESCRIPTION_LENGTH = 500;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_STORAGE_PERMISSION = 999;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes; a re-encoded copy of that size or larger is rejected.
     */
    private static final long MAX_IMAGE_SIZE = 2 * 1024 * 1024;
    private TextView contactView, problemView;
    private TextView captureCountView;
    private ScreenCaptureAdapter adapter;
    /**
     * Keys are the paths of the local copies. Each value starts as the same path, is replaced by
     * the upload URL on success, and the entry is removed on failure. Copy workers, upload
     * callbacks and the main thread all change it, so it is synchronized.
     */
    private Map<String, String> capturePaths = Collections.synchronizedMap(new ArrayMap<String, String>());
    /**
     * Zero-based spinner position of the chosen feedback type; it stays 0 until the spinner
     * reports a selection.
     */
    private int selectedType;
    /**
     * Created on the first picked image and shut down in onDestroy; it also runs the deletions of
     * uploaded copies.
     */
    private ExecutorService executor;
    /**
     * Posts UI updates from worker threads onto the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void submit() {
        if (DeviceInfoUtils.isFastDoubleClick()) return;
        String describe = problemView.getText().toString();
        String contact = contactView.getText().toString();
        // Text that is empty or only whitespace is refused; the text that is sent is not trimmed.
        if (TextUtils.isEmpty(describe) || TextUtils.isEmpty(describe.trim())) {
            ToastUtil.showToast(R.string.to_wd_plz_input_feedback);
            return;
        }
        if (describe.length() > MAX_DESCRIPTION_LENGTH) {
            ToastUtil.showToast(R.string.to_wd_size_over_500);
            return;
        }
        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(contact.trim())) {
            ToastUtil.showToast(R.string.to_wd_plz_input_contact_details);
            return;
        }
        if (!MachineUtils.isNetworkConnected(ActivityManager2.getApplication())) {
            ToastUtil.showToast(R.string.to_wd_network_error);
            return;
        }
        // Sent one-based, so spinner position 0 becomes "1".
        int feedbackType = selectedType + 1;

        // An upload that has not finished holds only a local path, which is left out.
        ServerApi.submitFeedback(UserInfoManager.getInstance().getToken(), String.valueOf(feedbackType), contact, describe, joinCapturePaths(), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int errorCode, String data) {
                // The response may arrive after the activity has started finishing, and in that
                // case the dialog is not shown through its fragment manager.
                if (!isFinishing()) {
                    WithdrawFeedbackDialog.showFeedback(getSupportFragmentManager());
                }

            }

            @Override
            public void onFailure3(int errorCode, String errorMessage) {
                ToastUtil.showMessage(errorMessage);
            }
        });

    }

    private void updateProblemHint() {
        // Position 3, the fourth spinner entry, gets a different hint text.
        int hint = selectedType == 3 ? R.string.to_wd_input_problem2 : R.string.to_wd_input_problem;
        ((EditText) findViewById(R.id.et_problem)).setHint(hint);
    }

    private void requestPickImage() {
        if (hasStoragePermission()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }
    }

    private void updateCaptureCount() {
        // Shows the adapter's image count against a fixed maximum of 3, e.g. 2 and 3 formatted
        // into the string.
        captureCountView.setText(getString(R.string.to_wd_screen_capture_current, adapter.getImageCount(), 3));
    }

    private boolean hasStoragePermission() {
        // Before API 23, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any denied result fails the check; an empty array counts as granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, uploaded URLs a, b, c give "a,b,c", and an empty map gives "". A value that is
     * still its own key is a local path whose upload has not finished, and is skipped.
     */
    private String joinCapturePaths() {
        StringBuilder paths = new StringBuilder();
        // Iterating over the values of a synchronized map requires holding the map's own lock, or
        // another thread changing it could break the iteration.
        synchronized (capturePaths) {
            Iterator<String> iterator = capturePaths.values().iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                // A value equal to a key is still a local path.
                if (capturePaths.containsKey(path)) {
                    continue;
                }
                if (paths.length() > 0) {
                    paths.append(",");
                }
                paths.append(path);
            }
        }
        return paths.toString();
    }

    @Override
    public void onAddClicked() {
        requestPickImage();
    }

    @Override
    public void onImageDeleted(String path) {
        // Dropping the entry also stops a later upload success from adding the URL back, since
        // onSuccess2 writes only while the key exists.
        capturePaths.remove(path);
        updateCaptureCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no image, so nothing is copied.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (REQUEST_PICK_IMAGE == requestCode && data != null) {
            copyCaptureImage(data.getData());
        }
    }

    private void copyCaptureImage(final Uri uri) {
        if (null == executor) {
            // No core threads and a SynchronousQueue: each task runs on an idle thread or a new
            // one, and idle threads exit after 60 seconds.
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new NamedThreadFactoryBuilder().setNameFormat("copy-pool-%d").build());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread because resolving the URI and decoding the bitmap
                    // read storage; a URI that gives no path is dropped with no message.
                    String filePath = FileUtils.getFilePath(FeedbackActivity.this, uri);
                    if (TextUtils.isEmpty(filePath)) return;
                    File sourceFile = new File(filePath);
                    // Copies go to the app's OBB directory when it is available, otherwise to the
                    // external storage root.
                    String destDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                    if (getObbDir() != null) {
                        destDir = getObbDir().getAbsolutePath();
                    }
                    // The copy keeps the source file name, so picking the same file twice maps to
                    // the same key and is reported as already added.
                    String destFilePath = destDir + File.separator + sourceFile.getName();
                    if (capturePaths.containsKey(destFilePath)) {
                        ToastUtil.showToast(R.string.to_wd_screen_capture_exists);
                        return;
                    }
                    Bitmap bitmap = FileUtils.decodeBitmapFile(filePath);
                    if (null == bitmap) {
                        ToastUtil.showToast(R.string.to_wd_screen_capture_format);
                        return;
                    }

                    // Re-encoded as JPEG at quality 80, so the size limit applies to the copy, not
                    // the original.
                    FileUtils.saveBitmapToFile(bitmap, destFilePath, 80, Bitmap.CompressFormat.JPEG);
                    File destFile = new File(destFilePath);
                    if (destFile.length() >= MAX_IMAGE_SIZE) {//不能大于 2M
                        FileUtils.deleteFile(destFile);
                        ToastUtil.showToast(R.string.to_wd_screen_capture_size);
                        return;
                    }
                    // Registered before the upload starts so the upload callbacks find the key. A
                    // second pick of the same name may have passed the check above meanwhile.
                    synchronized (capturePaths) {
                        if (capturePaths.containsKey(destFilePath)) {
                            ToastUtil.showToast(R.string.to_wd_screen_capture_exists);
                            return;
                        }
                        capturePaths.put(destFilePath, destFilePath);
                    }
                    // Display is posted to the main thread, while the upload starts right away
                    // from this worker.
                    showCapture(destFilePath);
                    addCapture(destFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            submit();
        }
        // Tracking runs after the click is handled, for every clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_feedback);
        TitleBarUtils.setTitleBarPadding(this, 0, findViewById(R.id.fl_title));
        Spinner spinner = findViewById(R.id.spinner);
        String[] feedbackTypes = getResources().getStringArray(R.array.to_wd_feedback_type);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, R.layout.to_item_feedback_select, feedbackTypes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(typeAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Kept for submit and used to switch the description hint.
                selectedType = position;
                updateProblemHint();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner.setPopupBackgroundResource(R.drawable.to_bg_feedback_input);
        problemView = findViewById(R.id.et_problem);
        contactView = findViewById(R.id.et_contact_details);
        captureCountView = findViewById(R.id.tv_screen_capture);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new ScreenCaptureAdapter(this, new ArrayList<String>());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != executor) {
            // Setting executor to null makes deleteCaptureFile skip deletions for uploads that
            // finish after this point.
            executor.shutdown();
            executor = null;
        }
        // Drops any showCapture posts still pending so they do not reach the adapter after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once storage permission is granted, the picker opens again without another tap.
        if (REQUEST_STORAGE_PERMISSION == requestCode && allGranted(grantResults)) {
            requestPickImage();
        }
    }

    private void addCapture(final String path) {
        CosUploadHelper.upload2(this, path, new CosUploadHelper.UploadCallback() {

            @Override
            public void onSuccess2(String url) {

                // Checking and writing under one lock keeps an entry that onImageDeleted removed
                // in the meantime from coming back with a URL.
                synchronized (capturePaths) {
                    if (capturePaths.containsKey(path)) {
                        capturePaths.put(path, url);
                    }
                }
                // The map now holds the URL, so the local copy is no longer needed.
                deleteCaptureFile(path);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed upload leaves no entry, so that image is left out of submit even though
                // the adapter still lists it.
                if (capturePaths.containsKey(path)) {
                    capturePaths.remove(path);
                }
                deleteCaptureFile(path);
            }
        });
    }

    private void showCapture(final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.addImage(path);
                updateCaptureCount();
            }
        });
    }

    private void deleteCaptureFile(final String path) {
        // A null executor means onDestroy has already run, and the file is left in place.
        if (null != executor) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils.deleteFile(new File(path));
                }
            });
        }
    }

    /**
     * Opens the form from any activity, with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }
}
