/*
 * Header bar with a title and optional left and right icons, filled in from the CommonHeaderView
 * XML attributes. Every constructor leads to the three-argument one. That constructor inflates
 * view_common_header into this view, binds the fields, and then applies the icons, title and
 * colour. Icon clicks go to an IconClickListener that is looked up at click time, so it can be set
 * after the icons.
 */
package com.lanlevio.cleaner.v.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonHeaderView extends ConstraintLayout {
    @BindView(R.id.title_ftv)
    TextView mTitleFtv;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public ImageView getRightIcon() {
        return mIvRight;
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_common_header, this);
        ButterKnife.bind(this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonHeaderView);
        // Attributes are read by their index in the styleable array; a missing icon gives -1,
        // which the icon setters skip.
        String title = array.getString(2);
        int titleColor = array.getColor(3, -1);
        int leftIcon = array.getResourceId(0, -1);
        int rightIcon = array.getResourceId(1, -1);
        // The values are copied out first because the TypedArray must not be read after recycle.
        array.recycle();

        setLeftIcon(leftIcon);
        setRightIcon(rightIcon);
        setTitle(title);
        setTitleColor(titleColor);
    }

    protected void setLeftIcon(int resId) {
        // Only a positive ID shows the icon and gives it a click handler; otherwise the icon keeps
        // its state from the layout.
        if (resId > 0) {
            mIvLeft.setVisibility(VISIBLE);
            mIvLeft.setImageResource(resId);
            mIvLeft.setOnClickListener(v -> {
                if (iconClickListener != null) {
                    iconClickListener.onLeftClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private IconClickListener iconClickListener;

    /**
     * A class with empty methods, so a caller overrides only the side it needs.
     */
    public static class IconClickListener {
        public void onLeftClick(View v) {
        }

        public void onRightClick(View v) {
        }
    }

    public void setOnIconClickListener(IconClickListener listener) {
        iconClickListener = listener;
    }

    protected void setRightIcon(int resId) {
        if (resId > 0) {
            mIvRight.setVisibility(VISIBLE);
            mIvRight.setImageResource(resId);
            mIvRight.setOnClickListener(v -> {
                if (iconClickListener != null) {
                    iconClickListener.onRightClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public void setTitle(String title) {
        mTitleFtv.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleFtv.setTextColor(color);
    }
}
