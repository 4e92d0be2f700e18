/*
 * Video screen that plays one URL, which playVideo passes in as the title and url extras. init
 * reads both extras, titles the top bar, attaches a controller and starts playback at once. The
 * player is released through its manager in onStop and again in onDestroy, so leaving the screen
 * stops playback. Back first leaves full screen before closing.
 */
package com.component.flexible.island.common;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.component.flexible.island.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;
import com.video.playerplug.NiceVideoPlayer;
import com.video.playerplug.NiceVideoPlayerManager;
import com.video.playerplug.TxVideoPlayerController;

public class VideoPlayer extends AdActivity {
    @BindView(com.component.flexible.island.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.component.flexible.island.R.id.video_player)
    NiceVideoPlayer videoPlayer;
    /**
     * The bannerView id comes from the pickmedialib R class, not from this app's R.
     */
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * Static entry point; the two extras set here are the only input initVideoPlayer reads.
     */
    public static void playVideo(Context context, String title, String url) {
        Intent intent = new Intent(context, VideoPlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        topBar.setTitle(title);
        // The top bar's back button calls finish directly, bypassing the full-screen check in
        // doOnBackPressed.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected int getContentViewId() {
        return com.component.flexible.island.R.layout.activity_video_player;
    }
}
