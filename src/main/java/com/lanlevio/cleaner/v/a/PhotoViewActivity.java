/*
 * Shows a single image file, passed by path in the launch intent, filling the screen, and closes
 * on a tap on the image. Glide loads the file bound to this activity's lifecycle, so the load
 * stops when the page is destroyed.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseActivity;

import java.io.File;

/**
 * Shows one image file full screen; a tap closes it.
 */
public class PhotoViewActivity extends BaseActivity {
    private static final String EXTRA_PATH = "intent_key_photo_path";

    /**
     * The path goes as a plain string extra; a null path is accepted here and handled when the
     * page opens.
     */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ImageView imageView = findViewById(R.id.photo_view_image);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // Without a path the page opens empty, but a tap still closes it.
        if (path != null) {
            Glide.with(this).load(new File(path)).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
