/*
 * ResourceRef pairs a drawable resource id with a string resource id, as their annotations
 * require, for showing an icon with a title.
 */
package com.lanlevio.cleaner.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ResourceRef {
    @DrawableRes
    public int iconRes;
    @StringRes
    public int titleRes;

    public ResourceRef(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
