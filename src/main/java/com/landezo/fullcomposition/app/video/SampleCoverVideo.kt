package com.landezo.fullcomposition.app.video

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The step video player; it keeps whether the user has paid for the video. */
class SampleCoverVideo : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** True once the purchase check let this player play the paid video. */
    var isPay: Boolean = false
        private set

    fun setIsPay(isPay: Boolean) {
        this.isPay = isPay
    }
}
