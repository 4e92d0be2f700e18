/*
 * Exercises the camera and media screens under Robolectric without real hardware or network.
 * Permissions are granted through the shadow application, a back camera with a flash is registered
 * on the shadow CameraManager, and the preview surface is announced by calling the TextureView's
 * listener by hand. Asynchronous results, from camera callbacks to HTTP replies, are awaited with
 * waitFor, which keeps idling the main looper. The recognition tests point
 * RecognitionActivity.serviceUrl at a MockWebServer and restore it in finally, and private fields
 * are read with ReflectionHelpers.
 */
package com.component.flexible.island;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.component.flexible.island.common.VideoPlayer;
import com.component.flexible.island.model.ArticleModel;
import com.component.flexible.island.model.RecognitionResultItem;
import com.component.flexible.island.ui.second.BaikeActivity;
import com.component.flexible.island.ui.second.CameraThermalActivity;
import com.component.flexible.island.ui.second.DetailActivity;
import com.component.flexible.island.ui.second.PhotographActivity;
import com.component.flexible.island.ui.second.RecognitionActivity;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Camera and media screens: thermal camera, its instructions, photograph, recognition,
 * encyclopedia entry and video player.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMediaTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the title text shown by the QMUI top bar layout with the given id.
     */
    private static String title(Activity activity, int id) {
        return ((QMUITopBarLayout) activity.findViewById(id)).getTopBar().getTitle().toString();
    }

    /** Runs the main looper until check holds, or gives up after 10 s. */
    private static boolean waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        // Each of the 200 rounds idles the main looper so posted main-thread work runs, checks,
        // then sleeps 50 ms so background threads can move on; a false return makes the caller's
        // assertTrue fail.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The device's back camera, with a flash. */
    private void addBackCamera() {
        // Only lens facing and flash availability are set; the camera gets id 0 and has to be
        // added before a screen lists the camera ids when it opens.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        ShadowCameraManager manager = Shadow.extract(app.getSystemService(CameraManager.class));
        manager.addCamera("0", characteristics);
    }

    /** What the device does when the preview's surface is ready. */
    private static void surfaceReady(TextureView textureView) {
        // With no real surface, the test hands a SurfaceTexture to the view and calls the listener
        // the screen has already installed; the 720x1280 size is not used by the listeners in the
        // camera package.
        SurfaceTexture texture = new SurfaceTexture(0);
        textureView.setSurfaceTexture(texture);
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 720, 1280);
    }

    @Test
    public void thermalAsksForTheCameraThenShowsThePreviewAndItsInstructions() throws Exception {
        CameraThermalActivity thermal = Robolectric.buildActivity(CameraThermalActivity.class).setup().get();
        QMUIEmptyView empty = thermal.findViewById(R.id.empty_picker_media);
        TextureView preview = thermal.findViewById(R.id.textureView);
        // Without the camera permission the screen starts on its empty view, whose button opens a
        // dialog; choosing the option by its text starts a page for result with request code 1025.
        assertTrue(empty.isShowing());
        assertTrue(empty.findViewById(com.qmuiteam.qmui.R.id.empty_view_button).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(WallpaperTest.clickText(dialog.getWindow().getDecorView(), "是"));
        ShadowActivity.IntentForResult settings = shadowOf(thermal).getNextStartedActivityForResult();
        assertEquals(1025, settings.requestCode);
        shadowOf(thermal).clearNextStartedActivities();

        // Back from the settings page with the permission granted.
        shadowOf(thermal.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(thermal).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(empty.isShowing());
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The camera is registered only now, before the surface is announced and the screen opens
        // its camera.
        addBackCamera();
        surfaceReady(preview);
        Object camera = ReflectionHelpers.getField(thermal, "mCamera2Utils");
        // A non-null captureSession in the screen's mCamera2Utils object shows the preview session
        // got configured.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(camera, "captureSession") != null));

        // The instructions button opens DetailActivity with an ArticleModel naming the text file;
        // that page is built from the intent and its WebView content and top bar title are
        // checked.
        thermal.findViewById(R.id.explanation).performClick();
        Intent detail = shadowOf(thermal).getNextStartedActivity();
        assertEquals("shuoming.txt", ((ArticleModel) detail.getSerializableExtra("model")).filePath);
        DetailActivity instructions = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) instructions.findViewById(R.id.webView));
        // The page's content may arrive after setup, so the test waits for loadDataWithBaseURL to
        // be recorded.
        assertTrue(waitFor(() -> web.getLastLoadDataWithBaseURL() != null));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("红外检测使用说明"));
        assertEquals("使用说明", title(instructions, R.id.topBar));
    }

    @Test
    public void photographAsksWithoutPermissionAndSendsATakenPictureToRecognition() throws Exception {
        // This screen is built before any permission is granted, so the permission notice shows.
        PhotographActivity denied = Robolectric.buildActivity(PhotographActivity.class).setup().get();
        assertEquals(View.VISIBLE, denied.findViewById(R.id.tv_permission).getVisibility());

        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions and the camera are in place before the second screen is built, so it can
        // open the camera as soon as the surface is announced.
        addBackCamera();
        PhotographActivity camera = Robolectric.buildActivity(PhotographActivity.class).setup().get();
        assertEquals(View.GONE, camera.findViewById(R.id.tv_permission).getVisibility());
        surfaceReady(camera.findViewById(R.id.texture_view));
        View flash = camera.findViewById(R.id.qib_flash);
        // The torch goes on once the camera's preview runs.
        assertTrue(waitFor(() -> {
            // Clicking only while unselected keeps a click that took effect from being undone in
            // the next round, while the rounds go on until the button is selected.
            if (!flash.isSelected()) {
                flash.performClick();
            }
            return flash.isSelected();
        }));

        // The shutter must lead to RecognitionActivity with a Path extra naming a non-empty file,
        // and the camera screen must be finishing.
        camera.findViewById(R.id.qib_photograph).performClick();
        Intent next = LaunchTest.nextStarted(camera);
        assertNotNull("the taken picture went nowhere", next);
        assertEquals(RecognitionActivity.class.getName(), next.getComponent().getClassName());
        File picture = new File(next.getStringExtra("Path"));
        assertTrue(picture.length() > 0);
        assertTrue(camera.isFinishing());
    }

    /** A screen of the app that starts another one. */
    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent recognitionOf(File picture) {
        Activity caller = caller();
        RecognitionActivity.Companion.show(caller, picture.getPath());
        return shadowOf(caller).getNextStartedActivity();
    }

    private File picture() throws Exception {
        // A small file in the cache directory; only its bytes matter, because the request body is
        // checked against their Base64 form.
        File file = new File(app.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }

    @Test
    public void recognitionListsTheReplyAndOpensTheEntryOfAResult() throws Exception {
        MockWebServer server = new MockWebServer();
        // The reply holds two results, and only the first carries an encyclopedia description.
        server.enqueue(new MockResponse().setBody("{\"result\":[{\"keyword\":\"向日葵\",\"root\":\"植物-菊科\","
                + "\"baike_info\":{\"description\":\"向日葵是菊科向日葵属的植物。\"}},"
                + "{\"keyword\":\"花\",\"root\":\"植物\"}]}"));
        server.start();
        String before = RecognitionActivity.serviceUrl;
        // The static service address is pointed at the mock server and put back in finally so
        // other tests see the original.
        RecognitionActivity.serviceUrl = server.url("/classify").toString();
        try {
            File picture = picture();
            RecognitionActivity screen = Robolectric.buildActivity(RecognitionActivity.class, recognitionOf(picture))
                    .setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_result);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // Results arrive asynchronously; two items in the adapter mean the reply was parsed.
            assertTrue(waitFor(() -> adapter.getData().size() == 2));
            RecordedRequest request = server.takeRequest();
            // The body must be a single form field image whose value is the URL-encoded Base64 of
            // the file's bytes.
            assertEquals("image=" + java.net.URLEncoder.encode(
                    Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(picture.toPath())), "UTF-8"),
                    request.getBody().readUtf8());
            assertEquals("向日葵", ((RecognitionResultItem) adapter.getData().get(0)).getKeyword());

            // A fixed 1080x1920 measure and layout makes the RecyclerView create its item views so
            // they can be inspected and clicked.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // tv_item3 shows on the result with a description and not on the other; clicking the
            // one without opens nothing, and the other opens BaikeActivity showing that
            // description.
            assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_item3).getVisibility());
            assertTrue(list.getChildAt(1).findViewById(R.id.tv_item3).getVisibility() != View.VISIBLE);
            list.getChildAt(1).performClick();
            assertNull(shadowOf(screen).getNextStartedActivity());
            list.getChildAt(0).performClick();
            Intent entry = shadowOf(screen).getNextStartedActivity();
            assertEquals(BaikeActivity.class.getName(), entry.getComponent().getClassName());

            BaikeActivity baike = Robolectric.buildActivity(BaikeActivity.class, entry).setup().get();
            assertEquals("向日葵是菊科向日葵属的植物。",
                    ((TextView) baike.findViewById(R.id.tv_content)).getText().toString());
        } finally {
            RecognitionActivity.serviceUrl = before;
            server.shutdown();
        }
    }

    @Test
    public void recognitionSaysWhenTheServiceCannotBeReachedAndAnEmptyEntryCloses() throws Exception {
        MockWebServer server = new MockWebServer();
        // Starting and then shutting the server down yields an address where nothing listens, so
        // the request cannot connect.
        server.start();
        String url = server.url("/classify").toString();
        server.shutdown();
        String before = RecognitionActivity.serviceUrl;
        RecognitionActivity.serviceUrl = url;
        try {
            RecognitionActivity screen = Robolectric.buildActivity(RecognitionActivity.class, recognitionOf(picture()))
                    .setup().get();
            TextView status = screen.findViewById(R.id.tv_status);
            // The status line must report the failed connection in its text.
            assertTrue(waitFor(() -> status.getText().toString().contains("无法连接")));
        } finally {
            RecognitionActivity.serviceUrl = before;
        }

        Activity caller = caller();
        // An encyclopedia screen opened with an empty text finishes during setup.
        BaikeActivity.Companion.show(caller, "");
        Intent empty = shadowOf(caller).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(BaikeActivity.class, empty).setup().get().isFinishing());
    }

    @Test
    public void videoPlayerPlaysItsUrlUnderItsTitle() {
        Activity caller = caller();
        // playVideo starts the player screen with a title and a url, and the title must show in
        // the top bar.
        VideoPlayer.playVideo(caller, "宣传片", "http://video.example/a.mp4");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        assertEquals("宣传片", title(player, R.id.topbar));
        ViewGroup nice = player.findViewById(R.id.video_player);
        VideoView video = (VideoView) nice.getChildAt(0);
        ShadowVideoView shadow = shadowOf(video);
        // The player opens its url through VideoView.setVideoURI(uri, headers), which the shadow
        // does not record.
        assertEquals("http://video.example/a.mp4", ReflectionHelpers.<Object>getField(video, "mUri").toString());
        // The shadow's state shows that playback was started.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
