// Stand-in for the NiceVideoPlayer library (com.video.playerplug): a video view on the platform's VideoView,
// with a controller laid over it and a full-screen mode that fills the activity's window.
package com.video.playerplug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    final VideoView videoView;
    private TxVideoPlayerController controller;
    private boolean fullScreen;
    private ViewGroup embeddedParent;
    private int embeddedIndex;
    private ViewGroup.LayoutParams embeddedParams;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Only the platform's player exists here, so every type plays through VideoView. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        videoView.setVideoURI(Uri.parse(url), headers);
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.bind(this);
    }

    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        videoView.start();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Moves the player from its place in the layout onto the whole window. */
    void enterFullScreen() {
        Activity activity = activity();
        if (fullScreen || activity == null || !(getParent() instanceof ViewGroup)) return;
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        embeddedParent = (ViewGroup) getParent();
        embeddedIndex = embeddedParent.indexOfChild(this);
        embeddedParams = getLayoutParams();
        embeddedParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreen = true;
        resumeAfterMove(position, playing);
    }

    /** Puts the player back where it was in the layout. */
    public void exitFullScreen() {
        Activity activity = activity();
        if (!fullScreen || activity == null) return;
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        ((ViewGroup) getParent()).removeView(this);
        embeddedParent.addView(this, embeddedIndex, embeddedParams);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreen = false;
        resumeAfterMove(position, playing);
    }

    /** VideoView drops its player with its surface when moved, so the place and state are given back. */
    private void resumeAfterMove(int position, boolean playing) {
        post(() -> {
            videoView.seekTo(position);
            if (playing) videoView.start();
        });
    }

    void release() {
        videoView.stopPlayback();
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
