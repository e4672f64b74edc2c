// Stand-in for the ad network SDKs (AnyThink, GDT, Pangle, Kuaishou): the shared part of their stand-ins: main-thread posting and the plain placeholder views the stand-in ads show.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Each network's stand-in (TTStandIn, KsStandIn, ATStandIn, GdtStandIn) extends this and adds its name and colour. */
public class AdStandIn {
    /** How long a full-screen stand-in ad stays up before it closes itself. */
    public static final long SHOW_MILLIS = 5000;

    protected AdStandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }

    /** Runs r once, on the main thread, when the view is first on screen (attached to a window). */
    public static void onShown(final View view, final Runnable r) {
        if (view.isAttachedToWindow()) {
            post(r);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A label in the network's colour naming the network and the slot, in place of the ad creative. */
    public static TextView placeholder(Context context, String network, int color, String slot) {
        TextView view = new TextView(context);
        view.setText("Ad · " + network + " " + (slot == null ? "" : slot));
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(context, 80));
        view.setPadding(dp(context, 8), dp(context, 8), dp(context, 8), dp(context, 8));
        return view;
    }

    /**
     * Covers the activity with a placeholder and a close button. onClick runs when the placeholder is tapped;
     * onClose runs once, when the close button is tapped or after SHOW_MILLIS. Returns false if nothing could be shown.
     */
    public static boolean showFullScreen(Activity activity, String network, int color, String slot,
            final Runnable onClick, final Runnable onClose) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout layer = new FrameLayout(activity);
        layer.setClickable(true);
        TextView ad = placeholder(activity, network, color, slot);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        layer.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setPadding(dp(activity, 12), dp(activity, 6), dp(activity, 12), dp(activity, 6));
        layer.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        final boolean[] closed = {false};
        final Runnable doClose = new Runnable() {
            @Override
            public void run() {
                if (closed[0]) {
                    return;
                }
                closed[0] = true;
                root.removeView(layer);
                if (onClose != null) {
                    onClose.run();
                }
            }
        };
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClose.run();
            }
        });
        root.addView(layer, new FrameLayout.LayoutParams(-1, -1));
        postDelayed(doClose, SHOW_MILLIS);
        return true;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
