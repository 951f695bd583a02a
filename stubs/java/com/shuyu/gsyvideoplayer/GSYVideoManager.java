// Stand-in for the video player library's manager (com.shuyu.gsyvideoplayer, not served): it
// knows the current player, leaves its full screen and releases it.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static StandardGSYVideoPlayer currentPlayer;

    /** The player last set up or started, or null. */
    public static StandardGSYVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        currentPlayer = player;
    }

    /** If the current player is in full screen, leaves it and returns true; else false. */
    public static boolean backFromWindowFull(Context context) {
        if (currentPlayer != null && currentPlayer.isIfCurrentIsFullscreen()) {
            currentPlayer.clearFullscreen();
            return true;
        }
        return false;
    }

    /** Releases the current player and forgets it. */
    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
