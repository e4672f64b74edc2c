/*
 * Holds a guide type and the matching rule from SuperGuideHolder, picked once in the constructor,
 * and answers the text getters of GuideContent from that rule's string arrays. Subclasses add only
 * the lottie path, the layout and the drawable. Each text getter picks an entry at random on every
 * call, so repeated calls can return different strings.
 */
package com.lanlevio.cleaner.guide.popup;

import ads.config.AdSceneConfig;
import ads.config.SuperGuideHolder;
import com.lanlevio.cleaner.function.splash.SplashSource;

import common.annotation.MaybeNull;

import java.util.Random;

public abstract class BaseGuide implements GuideContent {
    /**
     * Set once by the constructor; subclasses switch on it to pick assets for each type.
     */
    protected @SplashSource.SplashSourceType int guideType;
    @MaybeNull
    protected AdSceneConfig.Rule config;

    protected BaseGuide(@SplashSource.SplashSourceType int guideType) {
        this.guideType = guideType;
        // Maps each of types 6 to 13 to one SuperGuideHolder rule; there is no default branch.
        switch (guideType) {
            case 7:
                config = SuperGuideHolder.getNinthStepGuide();
                break;
            case 6:
                config = SuperGuideHolder.getFourthStepGuide();
                break;
            case 13:
                config = SuperGuideHolder.getSeventhStepGuide();
                break;
            case 9:
                config = SuperGuideHolder.getSecondStepGuide();
                break;
            case 11:
                config = SuperGuideHolder.getEighthStepGuide();
                break;
            case 10:
                config = SuperGuideHolder.getSixthStepGuide();
                break;
            case 12:
                config = SuperGuideHolder.getThirdStepGuide();
                break;
            case 8:
                config = SuperGuideHolder.getFirstStepGuide();
                break;
        }
    }

    @Override
    public boolean isEnabled() {
        return config.enabled;
    }

    @Override
    public String getTitle() {
        return pickRandom(config.idsA, "\u8b66\u544a\u26a0\ufe0f");
    }

    @Override
    public String getCleanText() {
        return pickRandom(config.idsB, "\u8bf7\u7acb\u5373\u6e05\u7406");
    }

    @Override
    public String getActionText() {
        return pickRandom(config.idsC, "\u7acb\u5373\u6e05\u7406");
    }

    @Override
    public String getDeepCleanText() {
        return pickRandom(config.idsD, "\u6df1\u5ea6\u6e05\u7406");
    }

    /**
     * Returns fallback when arr is null or empty, otherwise a uniformly random element: a
     * three-element array yields index 0, 1 or 2. A new Random is created on each call.
     */
    protected static String pickRandom(String[] arr, String fallback) {
        if (arr == null || arr.length == 0) return fallback;
        Random r = new Random();
        return arr[r.nextInt(arr.length)];
    }
}
