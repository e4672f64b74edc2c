/*
 * A FrameLayout for splash content that cannot be hidden through setVisibility: GONE and INVISIBLE
 * are dropped, other values reach FrameLayout. The one- and two-argument constructors chain to the
 * three-argument one, which calls the empty init.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToSplashContainerLayout extends FrameLayout {
    private static final String TAG = "ToSplashContainerLayout";
    public ToSplashContainerLayout(@NonNull Context context) {
        this(context,null);
    }

    public ToSplashContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ToSplashContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){

    }

    // requests to hide the container are ignored
    @Override
    public void setVisibility(int visibility) {
        if (GONE == visibility || INVISIBLE == visibility) {
            return;
        }
        // Only values other than GONE and INVISIBLE, such as VISIBLE, get here.
        super.setVisibility(visibility);
    }
}
