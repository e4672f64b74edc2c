/*
 * Keeps display metrics in static fields and converts between dp and px using the stored density.
 * init must run first. It reads the density, the app-usable screen size, the physical size
 * (through a reflective getRealSize call) and the touch slop. It then works out navigation bar
 * sizes and orientation, and loads the status bar height once. Before init runs, density stays 1.0
 * and every size stays zero, so conversions only truncate their input. Several getters also check
 * MachineUtils flags for the device.
 */
package com.lib.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {
    /**
     * The default of 1.0 makes the conversions leave values unchanged until init replaces it with
     * the display density.
     */
    public static float density = 1.0f;
    public static float scaledDensity;
    public static int screenHeight;
    public static int screenWidth;
    public static int densityDpi;
    /**
     * -1 means the height has not been loaded yet. init loads it only while the value is negative,
     * so later init calls keep the first value.
     */
    public static int statusBarHeight = -1;
    public static int screenRotation;
    // 导航栏大小及屏幕真实尺寸
    private static int navBarWidth, navBarHeight, realWidth, realHeight;
    /**
     * Fallback pixel value, used until ViewConfiguration supplies the scaled touch slop.
     */
    public static int touchSlop = 15;
    private static Point sizePoint = new Point();
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;
    private static final int NOTCH_HEIGHT_DP = 25;

    public static int orientation;

    /**
     * 压缩单位dp转换为对应的px
     *
     * @param dpValue dp值
     * @return int px值
     */
    public static int dpToPx(float dpValue) {
        // Truncates toward zero. At density 2.75, 10dp gives 27.5 and returns 27.
        return (int) (dpValue * density);
    }

    /**
     * 压缩单位px转换为对应的dp
     *
     * @param px px值
     * @return int dp值
     */
    public static int pxToDp(float px) {
        return (int) (px / density);
    }

    public static int pxToDpRounded(float px) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer. At density 3,
        // 101px gives 33.67 + 0.5 = 34.17 and returns 34.
        return (int) (px / density + 0.5f);
    }

    public static int dpToPxRounded(float dpValue) {
        // At density 2.75, 10dp gives 27.5 + 0.5 = 28.0 and returns 28, where dpToPx would return
        // 27.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * The alias names from here down pass their argument unchanged to the four conversions above.
     */
    public static int dp2pxRound(float dpValue) {
        return dpToPxRounded(dpValue);
    }

    public static int px2dpRound(float px) {
        return pxToDpRounded(px);
    }

    public static int dp2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int dp(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int px2dp(float px) {
        return pxToDp(px);
    }

    /**
     * Reflection handles looked up on first use and then shared by getRealWidth and getRealHeight.
     */
    private static Class displayClass = null;
    private static Method getRealWidthMethod = null;
    private static Method getRealHeightMethod = null;

    /**
     * Gets the display's full pixel width by calling Display.getRealWidth through reflection. Any
     * exception, or a zero result, falls back to the stored screenWidth, which is itself zero
     * before init.
     */
    public static int getRealWidth(Context context) {
        int width = 0;
        if (context != null) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }
                if (getRealWidthMethod == null) {
                    getRealWidthMethod = displayClass.getMethod("getRealWidth");
                }
                width = (int) getRealWidthMethod.invoke(display);
            } catch (Exception e) {

            }
        }
        if (width == 0) {
            width = screenWidth;
        }
        return width;
    }

    /**
     * Works like getRealWidth, but the WindowManager lookup sits outside the try block, so only
     * the reflective steps fall back to screenHeight.
     */
    public static int getRealHeight(Context context) {
        int width = 0;
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            try {
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }
                if (getRealHeightMethod == null) {
                    getRealHeightMethod = displayClass.getMethod("getRealHeight");
                }
                width = (int) getRealHeightMethod.invoke(display);
            } catch (Exception e) {

            }
        }
        if (width == 0) {
            width = screenHeight;
        }
        return width;
    }

    public static int computeOrientation() {
        // Returns landscape only when realWidth is greater than screenWidth, for example 2340
        // against 2210. Equal widths give portrait whatever the aspect ratio.
        return realWidth > screenWidth ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
    }

    @SuppressLint("NewApi")
    public static void init(Context context) {
        // Returns without touching any field when there is no context or no resources, so the
        // defaults stay in place.
        if (context == null || context.getResources() == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        densityDpi = dm.densityDpi;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // MachineUtils.useGetSize picks between Display.getSize and the older getWidth/getHeight.
        // Either way the result becomes the usable size that later code compares against the real
        // size.
        if (MachineUtils.useGetSize) {
            display.getSize(sizePoint);
            screenWidth = sizePoint.x;
            screenHeight = sizePoint.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        // getRealSize is called through reflection. On any Throwable the real size is set equal to
        // the usable size, which makes both bar sizes zero and the orientation portrait.
        try {
            Class<?> clazz = Class.forName("android.view.Display");
            Point point = new Point();
            Method method = clazz.getMethod("getRealSize", Point.class);
            method.invoke(display, point);
            realWidth = point.x;
            realHeight = point.y;

        } catch (Throwable e) {
            realWidth = screenWidth;
            realHeight = screenHeight;
        }
        try {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            if (configuration != null) {
                touchSlop = configuration.getScaledTouchSlop();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Must come after the size reads above, because bar sizes and orientation are computed
        // from those values.
        updateBarSizes(context);
        if (statusBarHeight < 0) {
            loadStatusBarHeight(context);
        }
    }

    /**
     * Looks up the framework's internal dimen id for the status bar by reflection, using the large
     * variant first on devices MachineUtils marks, and turns the id into pixels.
     */
    private static void loadStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            if (MachineUtils.isLargeStatusBarDevice()) {
                //优先获取large_height
                try {
                    field = c.getField("status_bar_height_large");
                } catch (Throwable throwTest) {
                    throwTest.printStackTrace();
                }
            }
            if (field == null) {
                field = c.getField("status_bar_height");
            }

            if (field != null && obj != null) {
                // The field holds a resource id. Its string form is parsed back into an int and
                // then resolved to a pixel size.
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // On notched devices, a height above 25dp is set to 0. Otherwise, a missing or
        // out-of-range value (0 or below, or above 50dp) becomes 25dp. At density 3, 80px on a
        // notched device is above 75 and becomes 0, and 160px on a device without a notch is above
        // 150 and becomes 75.
        if (MachineUtils.hasNotch(context) && statusBarHeight > dpToPxRounded(NOTCH_HEIGHT_DP)) {
            statusBarHeight = 0;
        } else {
            if (statusBarHeight <= 0 || statusBarHeight > dpToPxRounded(50)) {
                statusBarHeight = dpToPxRounded(25);
            }
        }
    }

    /**
     * Each bar size is the gap between the real and usable size. Real 1080x2400 with usable
     * 1080x2232 gives navBarHeight 168 and navBarWidth 0. The context argument is not used.
     */
    public static void updateBarSizes(Context context) {
        navBarWidth = realWidth - screenWidth;
        navBarHeight = realHeight - screenHeight;
        orientation = computeOrientation();
    }

    public static boolean hasNavigationBar() {
        return realHeight > screenHeight || realWidth > screenWidth;
    }

    /**
     * Returns the stored value and ignores the context. The value is -1 until init has loaded it.
     */
    public static int getStatusBarHeight(Context context) {
        return statusBarHeight;
    }

    public static int getNavBarHeight() {
        // Reports the stored size only when MachineUtils says real sizes are supported and the bar
        // is shown; otherwise it returns 0.
        if (MachineUtils.supportsRealSize && MachineUtils.isNavBarShown()) {
            return navBarHeight;
        }
        return 0;
    }

    public static int getNavBarWidth() {
        if (MachineUtils.supportsRealSize && MachineUtils.isNavBarShown()) {
            return navBarWidth;
        }
        return 0;
    }

    /**
     * 判断当前是否为竖屏
     */
    public static boolean isPortrait() {
        // Uses the physical size, so unlike computeOrientation it follows the aspect ratio. A
        // square display does not count as portrait.
        return realHeight > realWidth;
    }

    public static int getDisplayHeight() {
        // Returns the physical height when MachineUtils allows real sizes, otherwise the usable
        // height.
        return MachineUtils.supportsRealSize ? realHeight : screenHeight;
    }

    public static int getDisplayWidth() {
        return MachineUtils.supportsRealSize ? realWidth : screenWidth;
    }

}
