/*
 * Runs a feedback form that collects problem text, contact details, a type chosen in a spinner and
 * up to three screenshots. Picking an image needs storage permission and opens the system picker.
 * The result is handled on a background pool: the image is decoded, saved again as JPEG, checked
 * for size, recorded in screenshotMap, shown in the adapter through the main handler, and
 * uploaded. A successful upload replaces the map value with the returned URL. A failed upload
 * removes the entry, and either way the local copy is then deleted. On submit the input is
 * checked, the map values are joined with commas and posted with the type. screenshotMap is used
 * by pool threads, upload callbacks and the UI thread, so every access to it locks on the map.
 */
package com.lanlevio.cleaner.v.a;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.cloud.upload.CosUploadHelper;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.view.adapter.ScreenshotAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.thread.NamedThreadFactoryBuilder;
import com.lib.common.utils.ClickUtils;
import com.lib.common.utils.DimenUtils;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.MachineUtils;
import com.to.base.common.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.to.base.network2.ResultCallback;
import com.to.tosdk2.NetworkHelper;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends BaseActivity implements ScreenshotAdapter.OnScreenshotListener {

    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 999;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes. A saved file of this size or larger is rejected.
     */
    private static final long MAX_FILE_SIZE = 2 * 1024 * 1024;
    /**
     * Text of exactly 500 characters passes; 501 is rejected.
     */
    private static final int MAX_PROBLEM_LENGTH = 500;

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.et_problem)
    TextView mEtProblem;
    @BindView(R.id.et_contact_details)
    TextView mEtContactDetails;
    @BindView(R.id.tv_screenshot)
    TextView mTvScreenshot;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ScreenshotAdapter screenshotAdapter;
    /**
     * Created lazily on the first copyImage call, then shut down and set to null in onDestroy.
     */
    private ExecutorService copyExecutor;
    /**
     * Keys are the local paths of the saved copies. Each value starts as that same path and
     * becomes the upload URL once the upload succeeds.
     */
    private ArrayMap<String, String> screenshotMap = new ArrayMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Zero-based spinner position, 0 until the user picks an item. It is sent as position + 1, so
     * the third item is sent as "3".
     */
    private int feedbackTypeIndex;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    /**
     * Does nothing once onDestroy has cleared the executor, so deletion is skipped after the
     * screen is gone.
     */
    private void deleteFileAsync(String path) {
        if (copyExecutor != null) {
            copyExecutor.execute(() -> FileUtils.deleteFile(new File(path)));
        }
    }

    private void pickImage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The picker opens only when the permission is granted; a denial does
                        // nothing.
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                        }
                    }
                }));
    }

    private void copyImage(Uri uri) {
        if (copyExecutor == null) {
            // With zero core threads and a SynchronousQueue, each task either goes to an idle
            // thread or starts a new one. Threads that stay idle for 60 seconds end.
            copyExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new NamedThreadFactoryBuilder().setNameFormat("copy-pool-%d").build());
        }

        copyExecutor.execute(() -> {
            try {
                String filePath = FileUtils.getPath(this, uri);
                // A URI that cannot be resolved to a path is dropped without any message.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }

                File sourceFile = new File(filePath);

                String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (getObbDir() != null) {
                    defaultPath = getObbDir().getAbsolutePath();
                }
                // The copy keeps the source file's name, so two sources with the same name in
                // different folders map to the same target and the second one counts as a
                // duplicate.
                final String targetPath = defaultPath + File.separator + sourceFile.getName();
                // This early check avoids decoding an image that is already recorded.
                synchronized (screenshotMap) {
                    if (screenshotMap.containsKey(targetPath)) {
                        ToastUtil.showToast(R.string.screenshot_exists);
                        return;
                    }
                }

                Bitmap bitmap = FileUtils.getBitmapFromFile(filePath);
                if (bitmap == null) {
                    ToastUtil.showToast(R.string.screenshot_format);
                    return;
                }

                // The image is saved as JPEG at quality 80 whatever its source format was, and the
                // file keeps the source's name.
                FileUtils.saveBitmapToFile(bitmap, targetPath, 80, Bitmap.CompressFormat.JPEG);

                File compressFile = new File(targetPath);
                // For example, 2,097,152 bytes is rejected and its file deleted, while 2,097,151
                // bytes is kept.
                if (compressFile.length() >= MAX_FILE_SIZE) {
                    FileUtils.deleteFile(compressFile);
                    ToastUtil.showToast(R.string.screenshot_size);
                    return;
                }

                // put file path
                synchronized (screenshotMap) {
                    if (screenshotMap.containsKey(targetPath)) {
                        ToastUtil.showToast(R.string.screenshot_exists);
                        return;
                    }
                    screenshotMap.put(targetPath, targetPath);
                }
                // show compressed image
                addScreenshotToAdapter(targetPath);
                // upload compressed file
                uploadScreenshot(targetPath);
            } catch (Exception e) {
                // Any exception ends this image's handling; the image is neither shown nor
                // uploaded.
                e.printStackTrace();
            }
        });
    }

    private void uploadScreenshot(final String path) {
        CosUploadHelper.upload2(this, path, new CosUploadHelper.UploadCallback() {
            @Override
            public void onSuccess2(String url) {
                // The URL is stored only if the entry still exists, so a screenshot the user
                // deleted meanwhile is not added back.
                synchronized (screenshotMap) {
                    if (screenshotMap.containsKey(path)) {
                        screenshotMap.put(path, url);
                    }
                }
                deleteFileAsync(path);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                synchronized (screenshotMap) {
                    if (screenshotMap.containsKey(path)) {
                        screenshotMap.remove(path);
                    }
                }
                deleteFileAsync(path);
            }
        });
    }

    /**
     * Returns "" for an empty map. Two entries whose uploads succeeded give "url1,url2", in the
     * map's order.
     */
    private String joinScreenshotPaths() {
        synchronized (screenshotMap) {
            Iterator<String> keys = screenshotMap.values().iterator();

            StringBuilder builder = new StringBuilder();
            while (keys.hasNext()) {
                builder.append(keys.next());
                if (keys.hasNext()) {
                    builder.append(",");
                }
            }
            return builder.toString();
        }
    }

    private void updateScreenshotCount() {
        int count = screenshotAdapter.getScreenshotCount();
        // The current count is shown against a fixed maximum of 3.
        mTvScreenshot.setText(getString(R.string.screenshot_current, count, 3));
    }

    @OnClick(R.id.btn_submit)
    @SensorsDataInstrumented
    public void onClick(View v) {
        submitFeedback();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitFeedback() {
        if (!ClickUtils.getInstance().isClickAllowed()) {
            return;
        }

        String problem = mEtProblem.getText().toString();
        String contactInfo = mEtContactDetails.getText().toString();
        // Text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(problem) || TextUtils.isEmpty(problem.trim())) {
            ToastUtil.showToast(R.string.plz_input_feedback);
            return;
        }

        if (problem.length() > MAX_PROBLEM_LENGTH) {
            ToastUtil.showToast(R.string.size_over_500);
            return;
        }

        if (TextUtils.isEmpty(contactInfo) || TextUtils.isEmpty(contactInfo.trim())) {
            ToastUtil.showToast(R.string.plz_input_contact_details);
            return;
        }

        if (!MachineUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.network_error);
            return;
        }

        // Values whose upload has not finished are still local paths at this point.
        String screenshots = joinScreenshotPaths();
        String feedbackType = String.valueOf(feedbackTypeIndex + 1);
        NetworkHelper.postWithParams(feedbackType, contactInfo, problem, screenshots, new ResultCallback() {
            // Closes the screen and then confirms with a toast.
            public void onSuccess(int resultCode, String msg) {
                finish();
                ToastUtil.showToast(R.string.feedback_success);
            }

            // The callback is used untyped; the result is handed on as a string
            @Override
            public void onSuccess3(int resultCode, Object data) {
                onSuccess(resultCode, (String) data);
            }

            @Override
            public void onFailure3(int resultCode, String msg) {
                // Shows the message returned by the server.
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtil.setColor(this, 0, 0);
        StatusBarUtil.setTransparent(this);
        DimenUtils.setStatusBarPadding(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });

        // The order of items in feedback_type sets the number sent for each type.
        final String[] items = getResources().getStringArray(R.array.feedback_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_feedback_select, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                feedbackTypeIndex = position;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinner.setPopupBackgroundResource(R.drawable.bg_feedback_input);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        List<String> list = new ArrayList<>();
        // The adapter starts with an empty list; screenshots are added later through
        // addScreenshotToAdapter.
        screenshotAdapter = new ScreenshotAdapter(this, list);
        screenshotAdapter.setListener(FeedbackActivity.this);
        mRecyclerView.setAdapter(screenshotAdapter);
    }

    @Override
    public void onAdd() {
        pickImage();
    }

    @Override
    public void onDeleted(String path) {
        synchronized (screenshotMap) {
            screenshotMap.remove(path);
        }
        updateScreenshotCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returned an Intent is handled.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_PICK_IMAGE == requestCode && data != null) {
            copyImage(data.getData());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (copyExecutor != null) {
            // shutdown lets running copy tasks finish but accepts no new ones. Setting the field
            // to null makes later deleteFileAsync calls do nothing.
            copyExecutor.shutdown();
            copyExecutor = null;
        }
        // Drops pending adapter updates so they do not touch views after the screen is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void addScreenshotToAdapter(final String path) {
        mainHandler.post(() -> {
            screenshotAdapter.addScreenshot(path);
            updateScreenshotCount();
        });
    }
}
