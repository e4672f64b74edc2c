/*
 * Plants files on the emulated storage, opens the main screen's second page, and drives the
 * deep-file tiles into the detail fragment that lists files of one kind. The picture test writes a
 * real red JPEG, so the list's thumbnail and the photo viewer's image can both be decoded and
 * checked by colour with assertRed. The music test waits for the shared ScanViewModel to publish
 * audio results before tapping its tile, then checks that the row opens the file with a view
 * intent. Both tests rely on setUpMediaStore and plant running before startMain, so the scan that
 * starts with the screen sees the files.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static com.lanlevio.cleaner.CleanerTestSupport.setUpMediaStore;
import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.tap;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.PhotoViewActivity;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Job 4: the picture manager shows the images on the storage and opens one in the photo viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileManagerJobTest {

    @Test
    public void picturesListedAndOneOpened() throws Exception {
        // Prepares the media store that the scan reads, before any file is planted.
        setUpMediaStore();
        // The file is planted empty and then filled with JPEG bytes below, so its real size comes
        // from the encoded image.
        File photo = plant("DCIM/Camera/p1.jpg", 0);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A solid-red 30×20 bitmap, so any pixel of the decoded thumbnail or full image can
            // stand for the whole picture.
            Bitmap red = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A file of another kind is planted next to the photo; the picture list is still expected
        // to show the photo under its date header.
        plant("Music/a.mp3", 300);

        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView tiles = main.findViewById(R.id.recycler_view2);
        // Five tiles appear once the page is bound; the first one is pictures.
        waitFor(() -> tiles.getChildCount() == 5);
        tap(tiles.getChildAt(0));

        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail);
        assertEquals(DeepFileDetailFragment.class, detail.getClass());
        RecyclerView list = detail.getView().findViewById(R.id.rcv_detail);
        // At least two rows are needed: row 0 is the date header and row 1 is the planted photo.
        waitFor(() -> list.getChildCount() >= 2);
        // the picture under the date header, its thumbnail decoded from the file
        ImageView thumbnail = list.getChildAt(1).findViewById(R.id.iv_img);
        waitFor(() -> thumbnail.getDrawable() != null);
        assertRed(thumbnail);
        tap(list.getChildAt(1));
        // Returns the intent recorded by the tap without launching anything, which is why the
        // viewer is built by hand below.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), open.getComponent().getClassName());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, open).setup().get();
        // The viewer gets the absolute path of the planted file through this extra.
        assertEquals(photo.getAbsolutePath(), open.getStringExtra("intent_key_photo_path"));
        ImageView image = viewer.findViewById(R.id.photo_view_image);
        waitFor(() -> image.getDrawable() != null);
        assertRed(image);
        // A tap on the image finishes the viewer.
        tap(viewer.findViewById(R.id.photo_view_image));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void musicRowOpensTheFile() throws Exception {
        setUpMediaStore();
        plant("Music/a.mp3", 300);

        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView tiles = main.findViewById(R.id.recycler_view2);
        waitFor(() -> tiles.getChildCount() == 5);
        // A provider on the same activity returns the ScanViewModel instance the home fragments
        // use, so its audio LiveData shows when the scan is done.
        ScanViewModel scan = new ViewModelProvider(main).get(ScanViewModel.class);
        waitFor(() -> scan.audioFiles.getValue() != null);
        // Tile 2 is music; tapping it before audio results exist could open an empty list.
        tap(tiles.getChildAt(2));

        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail);
        RecyclerView list = detail.getView().findViewById(R.id.rcv_detail);
        // Exactly one row, the planted mp3, with no header counted.
        waitFor(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("tapping the file opened nothing", open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file is handed out as a content URI, not a file path.
        assertEquals("content", open.getData().getScheme());
    }

    /**
     * getCurrent() unwraps container drawables so the underlying bitmap is read. JPEG compression
     * shifts colours a little, so the centre pixel is checked against thresholds (red above 200,
     * green below 60) instead of exact Color.RED. For example, a decoded pixel with red 254 and
     * green 0 passes.
     */
    private static void assertRed(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable().getCurrent()).getBitmap();
        assertNotNull(shown);
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }
}
