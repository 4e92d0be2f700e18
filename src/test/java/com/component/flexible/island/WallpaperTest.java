/*
 * Checks the wallpaper screens against the picture data shipped with the app: ImageFragment inside
 * a plain AppCompatActivity, category lists in ImageActivity, keyword search in SearchActivity,
 * and the preview's download. Lists fill off the main thread, so each test idles or polls the main
 * looper before reading adapter data through listed. Rows only exist as child views after layOut
 * gives the RecyclerView a size, and clickText finds buttons in dialogs and screens by their text.
 * Storage permission is not granted until a test grants it, which is why the first taps bring up a
 * permission dialog instead of a preview.
 */
package com.component.flexible.island;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.component.flexible.island.model.DataModel;
import com.component.flexible.island.ui.ImageFragment;
import com.component.flexible.island.ui.second.ImageActivity;
import com.component.flexible.island.ui.second.SearchActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Wallpapers: the shipped database through ImageFragment, ImageActivity and
 * SearchActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /** Clicks the first view under root that shows this text. */
    static boolean clickText(View root, String text) {
        // Returns performClick's result at once, so the first TextView with this text decides the
        // outcome even when it has no click listener.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Stops at the first child subtree that reported a click.
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs everything that falls due.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist as views. */
    private static void layOut(RecyclerView rv) {
        // Without a measure and layout pass the RecyclerView has no children, and getChildAt(0)
        // would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private static List<?> listed(RecyclerView rv) {
        // Assumes the list uses a BaseQuickAdapter; getData is its backing list.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void imageFragmentShowsBannerAndRowsAndOpensACategoryAfterTheAd() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageFragment fragment = new ImageFragment();
        // commitNow attaches the fragment synchronously, so getView() is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        Banner banner = root.findViewById(R.id.banner);
        // getRealCount counts the banner's items without the extra pages that looping adds.
        assertEquals(10, banner.getAdapter().getRealCount());

        RecyclerView rv = root.findViewById(R.id.rv);
        // Polls up to 100 times, 20 ms apart, until the rows load.
        for (int i = 0; i < 100 && listed(rv).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // 140 游戏 pictures in rows of five.
        assertEquals(28, listed(rv).size());
        // Each row holds five pictures, one per image slot in the row layout.
        for (Object row : listed(rv)) {
            assertEquals(5, ((List<?>) row).size());
        }

        // A picture tapped without storage permission, and the request declined.
        layOut(rv);
        // Storage is not granted yet, so the tap shows a dialog; answering "否" must start nothing.
        rv.getChildAt(0).findViewById(R.id.img1).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否"));
        assertNull(shadowOf(host).getNextStartedActivity());

        root.findViewById(R.id.tv_btn2).performClick();
        // Uses LaunchTest's helper, which also advances the looper clock, so that the ad shown
        // before the category can finish.
        Intent next = LaunchTest.nextStarted(host);
        assertNotNull("the category button opened nothing after the ad", next);
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing "type" extra fail here.
        assertEquals(4, next.getIntExtra("type", 0));

        ImageActivity images = Robolectric.buildActivity(ImageActivity.class, next).setup().get();
        idle(1000);
        RecyclerView rv1 = images.findViewById(R.id.rv1);
        // ImageActivity lists the pictures one by one, not in rows of five.
        assertEquals(60, listed(rv1).size());
        assertEquals("游戏", ((QMUITopBarLayout) images.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
    }

    @Test
    public void searchListsACategoryAndTellsOfEmptyOrUnknownWords() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search);
        RecyclerView rv1 = search.findViewById(R.id.rv1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv1.getAdapter();

        // Enter on an empty field only shows a toast.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("未输入关键词", ShadowToast.getTextOfLatestToast());

        input.setText("可爱");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(1000);
        // Each result's path points into the app's asset wallpaper folder, as the next line checks
        // on the first one.
        assertEquals(60, adapter.getData().size());
        assertTrue(((DataModel) adapter.getData().get(0)).getPath().startsWith("file:///android_asset/wallpaper/"));

        input.setText("风景");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(1000);
        // No picture matches this word: the data is empty and the adapter shows its empty view.
        assertTrue(adapter.getData().isEmpty());
        assertTrue(adapter.hasEmptyView());
    }

    @Test
    public void tappedPictureAsksForStorageThenOpensThePreview() {
        Activity images = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("type", 6)).setup().get();
        idle(1000);
        RecyclerView rv1 = images.findViewById(R.id.rv1);
        layOut(rv1);
        String first = ((DataModel) listed(rv1).get(0)).getPath();

        // The first tap, without permission, opens no preview but a dialog.
        rv1.getChildAt(0).performClick();
        assertNull(shadowOf(images).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(clickText(dialog.getWindow().getDecorView(), "是"));
        // Accepting shows up as a permission request that Robolectric records as an activity
        // started for a result with request code 1025.
        assertEquals(1025, shadowOf(images).getNextStartedActivityForResult().requestCode);
        // Clearing the record makes the next getNextStartedActivity return the preview, not the
        // permission request.
        shadowOf(images).clearNextStartedActivities();

        shadowOf(images.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rv1.getChildAt(0).performClick();
        Intent preview = shadowOf(images).getNextStartedActivity();
        assertEquals("cc.shinichi.library.ImagePreviewActivity", preview.getComponent().getClassName());
        // The preview receives the tapped picture's asset path in its "image" extra.
        assertEquals(first, preview.getStringExtra("image"));

        // Download saves the asset picture under its own name in Pictures.
        Activity shown = Robolectric.buildActivity(cc.shinichi.library.ImagePreviewActivity.class, preview).setup().get();
        assertTrue(clickText(shown.getWindow().getDecorView(), "下载"));
        // The expected file is named after the last segment of the asset URI and sits in the
        // public Pictures directory.
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), android.net.Uri.parse(first).getLastPathSegment());
        assertTrue(saved.length() > 0);
        // The toast repeats the absolute path that was written.
        assertEquals("已保存到 " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }
}
