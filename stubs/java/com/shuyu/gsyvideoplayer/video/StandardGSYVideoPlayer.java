// Stand-in for the video player library's standard player (com.shuyu.gsyvideoplayer, not served).
// No renderer is rebuilt: it keeps the URL, the play state and the full-screen flag, and shows a
// plain dark background.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private int currentState = CURRENT_STATE_NORMAL;
    private String url;
    private boolean fullscreen;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Sets the video to play (not started); the player becomes the manager's current one. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        currentState = CURRENT_STATE_NORMAL;
        GSYVideoManager.setCurrentPlayer(this);
        return true;
    }

    /** Starts playing the video set up. */
    public void startPlayLogic() {
        currentState = CURRENT_STATE_PLAYING;
        GSYVideoManager.setCurrentPlayer(this);
    }

    /** Pauses a playing video. */
    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    /** Stops the video and forgets the full-screen state. */
    public void release() {
        currentState = CURRENT_STATE_NORMAL;
        fullscreen = false;
    }

    public boolean isInPlayingState() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    public int getCurrentState() {
        return currentState;
    }

    public String getPlayUrl() {
        return url;
    }

    /** Enters full screen (a flag only: nothing is redrawn). */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        fullscreen = true;
        return this;
    }

    /** Leaves full screen. */
    public void clearFullscreen() {
        fullscreen = false;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }
}
