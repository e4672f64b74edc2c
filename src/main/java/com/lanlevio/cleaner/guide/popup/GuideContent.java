/*
 * Describes what a guide popup shows: a lottie path, layout and drawable resources, four text
 * strings and an enabled flag.
 */
package com.lanlevio.cleaner.guide.popup;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

public interface GuideContent {

    String getLottiePath();

    @LayoutRes
    int getLayoutRes();

    @DrawableRes
    int getDrawableRes();

    String getTitle();

    String getCleanText();

    String getActionText();

    String getDeepCleanText();

    boolean isEnabled();
}
