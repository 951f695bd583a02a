package com.landezo.fullcomposition.app.utils

import android.app.Activity
import android.content.res.Resources
import android.view.View
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The step pages' video helpers and the purchase check. */
object StepUtils {

    /** The purchase check: true only when the signed-in user has paid. */
    fun isLoadPlayFree(step: Int): Boolean = Constants.userInfoStore.paid

    /** Sizes the video area to 16:9 of the screen width. */
    fun initImageTop(resources: Resources, view: View) {
        val width = if (Constants.WIDTH != 0) Constants.WIDTH else resources.displayMetrics.widthPixels
        val params = view.layoutParams
        params.height = width * 9 / 16
        view.layoutParams = params
    }

    /** The server's video of a step: <base address>/video/step<step>.mp4. */
    fun stepVideoUrl(step: Int): String = "${DataSubscribe.baseUrl}/video/step$step.mp4"

    /** Sets up the step's video on the player, without playing it. */
    fun stepSetVideoUrl(activity: Activity, step: Int, player: StandardGSYVideoPlayer) {
        player.setUp(stepVideoUrl(step), true, "")
    }

    /**
     * Sets up [url] (the step's video when null) on the player, plays it when [isPlay] and enters
     * full screen when [isFull].
     */
    fun playVideo(activity: Activity, step: Int, title: String, url: String?, id: Int,
                  player: StandardGSYVideoPlayer, isPlay: Boolean, isFull: Boolean) {
        player.setUp(url ?: stepVideoUrl(step), true, title)
        if (isPlay) {
            player.startPlayLogic()
        }
        if (isFull) {
            player.startWindowFullscreen(activity, true, true)
        }
    }
}
