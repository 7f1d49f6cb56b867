package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

/**
 * The full-screen player: a VideoView with a Toolbar over it.
 */
public class BetterVideoPlayer extends FrameLayout {

    /**
     * Set by ActivityFullScreen to the ad wait in seconds; the ring's max is set to the same value.
     */
    public static ProgressBar mProgressAd;
    public static int wait;

    private final VideoView videoView;
    private final Toolbar toolbar;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        toolbar = new Toolbar(context);
        // Light behind the dark back arrow, so it shows over the video.
        toolbar.setBackgroundColor(0x99FFFFFF);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Nothing in the player draws it; the screen shows its own countdown ring.
        mProgressAd = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressAd.setVisibility(View.GONE);
        addView(mProgressAd);
    }

    public void setSource(Uri source) {
        videoView.setVideoURI(source);
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
