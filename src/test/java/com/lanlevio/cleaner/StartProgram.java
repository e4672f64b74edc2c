/*
 * Starts the app the way a launcher would, follows each activity it goes on to open, and saves a
 * picture of the final screen. It resolves the launcher activity, then repeatedly builds the
 * current intent's activity, lets the main looper run, and takes the next intent that activity
 * started. It stops when the step limit is reached, when nothing new is started, or when the next
 * intent names no component. The last activity's window and the dialogs sharing its token are then
 * drawn onto one bitmap, which is written as a PNG.
 */
package com.lanlevio.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric (the host): starts the manifest's launcher activity, follows the
 * activities it starts (-Dstart.steps, default 5, -Dstart.seconds of main-looper time each, default 5) and writes
 * what the screen shows to target/screen.png. Run: mvn test -Dtest=StartProgram (left out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The query is limited to this package, so only the app's own MAIN/LAUNCHER activities are
        // candidates.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // With no launcher entry there is nothing to start, so the method prints a note and
        // returns without failing.
        if (launchers.isEmpty()) {
            System.out.println("START: no launcher activity is declared in src/main/AndroidManifest.xml yet; nothing to show.");
            return;
        }
        // Integer.getInteger and Long.getLong read system properties and fall back to 5 when the
        // property is absent or not a number.
        int steps = Integer.getInteger("start.steps", 5);
        long seconds = Long.getLong("start.seconds", 5);
        // If several activities match, the first one returned is started.
        intent.setClassName(pkg, launchers.get(0).activityInfo.name);
        Activity shown = null;
        for (int i = 0; i < steps && intent != null; i++) {
            System.out.println("START: " + intent.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible. Idling the
            // main looper for the given seconds lets delayed posts, such as a timed hand-off to
            // the next screen, run before the next intent is read.
            shown = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            intent = shadowOf(shown).getNextStartedActivity();
            // An intent with no component would be resolved outside the app, so following stops
            // and the current activity stays the one drawn.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("START: leaves the app with " + intent);
                intent = null;
            }
        }
        // The activity's window, then the windows it opened (dialogs), centred over it.
        View root = shown.getWindow().getDecorView();
        // A decor view that was never laid out reports zero size, so a 1080×1920 canvas is used
        // instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Through reflection, WindowManagerGlobal.mViews lists every root view added in the
        // process. The list is copied so that reordering it leaves the platform's own list
        // untouched.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = new ArrayList<>((List<View>) views.get(global));
        // The activity's root is moved to the front so it is painted first and dialogs are painted
        // over it.
        windows.remove(root);
        windows.add(0, root);
        for (View window : windows) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            // The token check drops windows that belong to activities from earlier steps, which
            // are never destroyed and stay in the list.
            if (window.getWidth() == 0 || window.getVisibility() != View.VISIBLE
                    || lp.token != ((WindowManager.LayoutParams) root.getLayoutParams()).token) {
                continue;
            }
            if (window != root) {
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // The dim covers everything painted so far. For example, a dimAmount of 0.6
                    // gives alpha 153 of black.
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
            }
            canvas.save();
            // Windows are centred horizontally, and dialogs vertically as well. For example, a
            // 900-wide dialog on a 1080 canvas is shifted right by 90.
            canvas.translate((w - window.getWidth()) / 2f, window == root ? 0 : (h - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: " + shown.getClass().getName() + " is on screen; drawn to " + png.getAbsolutePath());
    }
}
