package com.landezo.fullcomposition.app

import android.os.Bundle
import android.view.View
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.data.UpdateTypeBean
import com.landezo.fullcomposition.app.fragment.composition.CompositionSevenOneFragment
import com.landezo.fullcomposition.app.fragment.composition.new_.NewCompositionWriteFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher: the writing screen, with the narrative step one in a panel that its card button
 * ("0x0026") opens. It hands the step page's video tap ("0x00012") back as a 2001 play.
 */
class MainActivity : BaseActivity() {

    private val stepOne = CompositionSevenOneFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_write, NewCompositionWriteFragment())
            .add(R.id.fl_step, stepOne)
            .commitNow()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showStep(string: String) {
        when (string) {
            "0x0026" -> findViewById<View>(R.id.fl_step).visibility = View.VISIBLE
            // The step page's video area was tapped: its own playVideo plays the step's video.
            "0x00012" -> EventBus.getDefault().post(UpdateTypeBean(2001))
        }
    }

    override fun onBackPressed() {
        // The step page leaves full screen video first; then the open panel closes and its video
        // pauses.
        if (stepOne.onBackPressed()) return
        val step = findViewById<View>(R.id.fl_step)
        if (step.visibility == View.VISIBLE) {
            step.visibility = View.GONE
            EventBus.getDefault().post("0x0041")
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
