/*
 * Common shape for native ad material from different ad sources: each subclass wraps one SDK
 * object and exposes its title, description, images, call to action and a ready-made media view,
 * while this base only holds the AdRequest that produced it.
 */
package com.to.adsdk.default_.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.to.adsdk.AdRequest;

public abstract class NativeAdInfo {
    public NativeAdInfo(AdRequest adRequest) {
        this.adHolder = adRequest;
    }

    /**
     * Set once in the constructor and never replaced; subclasses and callers reach it through
     * getAdHolder().
     */
    private AdRequest adHolder;

    public AdRequest getAdHolder() {
        return adHolder;
    }

    /**
     * 广告图标
     */
    public abstract View getAdIconView();

    public abstract String getIconUrl();

    /**
     * 广告来源
     */
    public abstract String getAdFrom();

    /**
     * 自渲染多媒体view
     */
    public abstract View createView(Context context, ViewGroup parentForViewGroup, int setDisplayType);

    /**
     * 广告商logo url
     */
    public abstract String getAdChoiceIconUrl();

    /**
     * 广告商logo 图片
     */
    public abstract Bitmap getAdLogo();

    /**
     * 返回输出的素材是否属于模版渲染素材
     */
    public abstract boolean isNativeExpress();

    public abstract String getDescription();

    public abstract String getMainImageUrl();

    public abstract String getTitle();

    public abstract String getCallToAction();
}
