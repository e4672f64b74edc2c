/*
 * A download button view that inflates its own layout and runs two animations only while it is
 * attached to a window: a repeating scale pulse on the wave image and the frame animation held as
 * the icon image's background. Attaching starts both, and detaching stops them. The two fields
 * carry the running animations from one callback to the other.
 */
package com.to.adsdk.adwrap.nativead.render.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.to.tosdk2.R;

/**
 * 下载广告按钮，带波纹缩放动画和图标帧动画
 */
public class DownloadAdBtnLay extends FrameLayout {
    private AnimationDrawable adIconAnimation;
    private ScaleAnimation waveAnimation;

    public DownloadAdBtnLay(Context context) {
        this(context, null);
    }

    public DownloadAdBtnLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadAdBtnLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.to_view_download_ad_btn, this);
    }

    private void startWaveAnimations() {
        ImageView iv_wave = findViewById(R.id.download_wave_iv);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the wave grows from 100% to 166% about
        // its own centre and restarts every 1000 ms. A fresh animation is built on each attach.
        waveAnimation = new ScaleAnimation(1, 1.66f, 1, 1.66f, 1, 0.5f, 1, 0.5f);
        waveAnimation.setRepeatCount(Animation.INFINITE);
        waveAnimation.setRepeatMode(Animation.RESTART);
        waveAnimation.setDuration(1000);
        iv_wave.startAnimation(waveAnimation);

        ImageView iv_ad = findViewById(R.id.download_ad_iv);
        // The layout must give this image an AnimationDrawable background, or the cast throws when
        // the view is attached.
        adIconAnimation = (AnimationDrawable) iv_ad.getBackground();
        adIconAnimation.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWaveAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adIconAnimation != null && adIconAnimation.isRunning()) {
            adIconAnimation.stop();
        }
        if (waveAnimation != null) {
            waveAnimation.cancel();
        }
    }
}
