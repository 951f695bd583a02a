package com.landezo.fullcomposition.app

import android.os.Bundle
import android.view.View
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.base.BaseActivity
import com.landezo.fullcomposition.app.fragment.composition.CompositionSevenOneFragment
import com.landezo.fullcomposition.app.fragment.composition.new_.NewCompositionWriteFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher: the writing screen, with the narrative step one in a panel that its card button
 * ("0x0026") opens.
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
        if ("0x0026" == string) {
            findViewById<View>(R.id.fl_step).visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // The step page leaves full screen video first; then the open panel closes.
        if (stepOne.onBackPressed()) return
        val step = findViewById<View>(R.id.fl_step)
        if (step.visibility == View.VISIBLE) step.visibility = View.GONE else super.onBackPressed()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
