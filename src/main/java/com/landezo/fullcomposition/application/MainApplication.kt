package com.landezo.fullcomposition.application

import android.app.Application
import android.graphics.Typeface
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.library.utils.Utils

/** The app: keeps itself as INSTANCE, the two typefaces, and the screen size in Constants. */
class MainApplication : Application() {

    /** Regular text typeface. */
    var typeface: Typeface = Typeface.DEFAULT

    /** Medium (emphasised) text typeface. */
    var typefaceM: Typeface = Typeface.DEFAULT_BOLD

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        val metrics = resources.displayMetrics
        Constants.WIDTH = metrics.widthPixels
        Constants.HEIGHT = metrics.heightPixels
        // Fills Utils.stateBar, which some screens read as a field.
        Utils.getStateBar()
    }

    companion object {
        /** The running application; Java sees it as the static field MainApplication.INSTANCE. */
        lateinit var INSTANCE: MainApplication
    }
}
