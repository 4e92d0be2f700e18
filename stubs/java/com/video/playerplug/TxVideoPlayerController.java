// Stand-in for the NiceVideoPlayer library (com.video.playerplug): the controls over the player: title, play and
// pause, position bar with times, and full screen. A tap on the video shows or hides them.
package com.video.playerplug;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * This controller has no cover picture and no loading, error or end-of-play views, which the
 * library's controller does have; it builds only a title, play and full-screen buttons, a position
 * bar and the times, all in code.
 */
public class TxVideoPlayerController extends FrameLayout {

    private static final int BAR = Color.parseColor("#99000000");
    private final TextView title;
    private final LinearLayout bottom;
    private final Button play;
    private final TextView time;
    private final SeekBar seekBar;
    private final Button full;
    private NiceVideoPlayer player;
    private boolean dragging;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            postDelayed(this, 1000);
        }
    };

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(BAR);
        title.setPadding(pad, pad, pad, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(BAR);
        play = new Button(context);
        play.setText("播放");
        play.setOnClickListener(v -> {
            if (player == null) return;
            if (player.videoView.isPlaying()) player.videoView.pause();
            else player.start();
            update();
        });
        bottom.addView(play);
        time = new TextView(context);
        time.setTextColor(Color.WHITE);
        time.setText("00:00/00:00");
        bottom.addView(time);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (player != null) player.videoView.seekTo(bar.getProgress());
            }
        });
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        full = new Button(context);
        full.setText("全屏");
        full.setOnClickListener(v -> {
            if (player == null) return;
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
            update();
        });
        bottom.addView(full);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setOnClickListener(v -> {
            int visibility = bottom.getVisibility() == VISIBLE ? GONE : VISIBLE;
            bottom.setVisibility(visibility);
            title.setVisibility(visibility);
        });
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    void bind(NiceVideoPlayer player) {
        this.player = player;
        update();
    }

    private void update() {
        if (player == null) return;
        int duration = Math.max(0, player.videoView.getDuration());
        int position = Math.max(0, player.videoView.getCurrentPosition());
        seekBar.setMax(duration);
        if (!dragging) seekBar.setProgress(position);
        time.setText(format(position) + "/" + format(duration));
        play.setText(player.videoView.isPlaying() ? "暂停" : "播放");
        full.setText(player.isFullScreen() ? "退出全屏" : "全屏");
    }

    private static String format(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
