/*
 * Fakes the device for cleaner tests: a shared storage folder, installed packages and a MediaStore
 * files provider, plus helpers to start the main screen, wait, tap and read what is shown.
 * storage() is the gate the other storage helpers go through. On its first call in each test,
 * detected by a new Application object, it empties the one temp folder, points external storage at
 * it and resets process-wide state. The wait helpers interleave real sleeps with main-looper
 * idling so background scans can post their results. The provider rebuilds its rows from the
 * folder on every query.
 */
package com.lanlevio.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanlevio.cleaner.v.a.MainActivity;
import com.lib.common.utils.ClickUtils;
import com.lib.common.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What a device gives the cleaner in a run: files on the shared storage, installed apps, MediaStore rows. */
public final class CleanerTestSupport {
    /**
     * Static helpers only; no instances are made.
     */
    private CleanerTestSupport() {
    }

    /**
     * Created lazily on first use and kept for the whole JVM, so paths held by the app's
     * singletons stay valid across tests.
     */
    private static Path deviceStorage;
    /**
     * The Application that storage() last prepared. Robolectric creates a new Application for each
     * test, so a different object marks a new test.
     */
    private static Object preparedFor;

    /**
     * The shared storage of the device: one folder for the whole run, as on a phone (the app keeps
     * paths under it in its singletons), emptied at the start of each test.
     */
    public static File storage() throws IOException {
        Object app = RuntimeEnvironment.getApplication();
        if (preparedFor != app) {
            if (deviceStorage == null) {
                deviceStorage = Files.createTempDirectory("device-storage");
            }
            // listFiles returns null for a missing folder or a non-directory, and then nothing is
            // wiped.
            File[] children = deviceStorage.toFile().listFiles();
            if (children != null) {
                for (File child : children) {
                    // Only the contents are removed; the folder itself stays, so its path never
                    // changes.
                    wipe(child);
                }
            }
            ShadowEnvironment.setExternalStorageDirectory(deviceStorage);
            // preparedFor is assigned only after the reset, so later calls within the same test
            // skip it.
            freshProcess();
            preparedFor = app;
        }
        return deviceStorage.toFile();
    }

    /**
     * Each test is a new start of the app: all tests share one JVM, so the process-wide state the
     * app keeps (EventBus subscribers of earlier screens, the click throttle's last time on the
     * restarted clock, the cached settings) is dropped.
     */
    private static void freshProcess() {
        try {
            // Clears EventBus's static default instance, so the next getDefault call builds a new
            // bus without subscribers from earlier screens.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Resets the stored last-click time on the ClickUtils instance to -1, so a time from
            // an earlier test's clock is not compared against this test's clock.
            lastClick.setLong(ClickUtils.getInstance(), -1);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field surfaces as a test failure instead of passing silently.
            throw new AssertionError(e);
        }
        // commit writes synchronously, so the cleared settings are in place before any screen
        // reads them.
        SharedPrefs.getNamed("cleaner_cache").edit().clear().commit();
    }

    /**
     * Deletes depth first, children before their parent, because a directory that still has
     * entries cannot be deleted.
     */
    private static void wipe(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                wipe(child);
            }
        }
        file.delete();
    }

    /** Writes a file of the given size under the external storage root and returns it. */
    public static File plant(String relativePath, int size) throws IOException {
        // Going through storage() means planting a file also prepares the test's fresh device.
        File file = new File(storage(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is zeros and only the length matters; for example, size 1024 gives a 1
            // KiB file.
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Registers an installed app in the shadow package manager with version 1.0, the given label
     * and a sourceDir made from the package name; for example, x.y gets /data/app/x.y.apk.
     */
    public static void install(String packageName, String label) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper, its clock moving on, until the condition holds (background scans post their results there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 20 s deadline in real time. Each round adds 50 ms of looper time and a 5 ms real
        // sleep.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        // A final idle runs anything posted at the moment the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen as the user reaches it, with storage access granted, and waits for its pages. */
    public static MainActivity startMain() throws Exception {
        // Storage is prepared before the activity exists, so whatever it reads at start sees this
        // test's folder.
        storage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        return activity;
    }

    /** The view of a home-page part (R.id.fragment_cleaner, fragment_entries, fragment_tools). */
    public static View homePart(MainActivity main, int containerId) {
        // Takes the activity's first fragment as the home page and looks up the part inside its
        // child fragments.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        return home.getChildFragmentManager().findFragmentById(containerId).getView();
    }

    /** Taps a view the way a user does: a while after the last tap, then lets the screen react. */
    public static void tap(View view) throws Exception {
        // Both the real clock and the looper clock move 600 ms, so a throttle based on either one
        // sees this as a new tap.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the user sees the view: it and its parents are shown and some of it lies inside the window. */
    public static boolean onScreen(View view) {
        // isShown is false if the view or any ancestor is hidden. getGlobalVisibleRect is false if
        // no part of it lies inside the window.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The colour the window shows at the view's top left corner (drawn for real under @GraphicsMode(NATIVE)). */
    public static int colourAt(View view) {
        View root = view.getRootView();
        // Draws the whole window into a bitmap the size of the root view.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        // Reads the pixel one in from each edge of the view's visible top-left corner.
        return screen.getPixel(shown.left + 1, shown.top + 1);
    }

    /** Waits until the activity started the given screen and returns its intent. */
    public static Intent waitForStarted(Activity from, Class<?> target) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains every queued intent and keeps the last one that names the target, so
            // non-matching starts are consumed and discarded.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Registers a MediaStore files table that lists what is on the shared storage at query time. */
    public static void setUpMediaStore() {
        // "media" is the MediaStore authority, so the app's MediaStore queries reach MediaFiles.
        Robolectric.setupContentProvider(MediaFiles.class, "media");
    }

    public static class MediaFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the id, path and size columns exist, whatever projection the caller asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_size"});
            // Selection, arguments and sort order are ignored; every query lists every file
            // currently under external storage.
            add(cursor, Environment.getExternalStorageDirectory());
            return cursor;
        }

        private void add(MatrixCursor cursor, File dir) {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    // Recurses into folders, so files at any depth become rows.
                    add(cursor, child);
                } else {
                    // Ids count up from 1 in walk order, taken from the rows added so far.
                    cursor.addRow(new Object[]{cursor.getCount() + 1, child.getAbsolutePath(), child.length()});
                }
            }
        }

        /**
         * Only query does any work; getType, insert, delete and update return null or 0 and change
         * nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
