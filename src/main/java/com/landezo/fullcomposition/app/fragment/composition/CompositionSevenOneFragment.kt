/*
 * A pager page that pairs a top video player with a form whose choices and typed text are written
 * straight into the shared Constants.narrate.one object. onCreateView inflates the layout and sets
 * up the video. The click, switch and text listeners are attached only later, when onLazyLoad
 * calls initView, possibly after a 90 ms delay. Two rows open one shared four-option picker;
 * isOneSelect decides which labels it shows and which field a pick goes to, while three switches
 * show or hide extra inputs and record their state. String events from EventBus reset the form or
 * pause the video, UpdateTypeBean events can start playback, and onPause and onDestroy pause or
 * release it.
 */
package com.landezo.fullcomposition.app.fragment.composition

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.landezo.fullcomposition.R
import com.landezo.fullcomposition.app.data.UpdateTypeBean
import com.landezo.fullcomposition.app.fragment.BaseFragment
import com.landezo.fullcomposition.app.utils.StepUtils
import com.landezo.fullcomposition.app.video.SampleCoverVideo
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.library.view.SwitchButton

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Acts as its own click listener, so onClick routes every tap registered in initClick by view id.
 */
class CompositionSevenOneFragment : BaseFragment(), View.OnClickListener {

    lateinit var reTwoOne: View
    lateinit var reTwoTwo: View
    lateinit var reTwoThree: View
    var imgTopHeight: Int = 0
    /**
     * True while the picker was opened from li_one and false after li_two. The li_select_*
     * branches read it to choose between tv_li_one_one with narrate.one.one and tv_li_two_one with
     * narrate.one.two. It starts true, so a pick made before either row is tapped goes to the
     * first row.
     */
    var isOneSelect: Boolean = true
    var inflater: LayoutInflater? = null
    var jsonObject: JSONObject = JSONObject()
    /**
     * Handles the delayed message posted by onLazyLoad; message 0 runs initView. Returning false
     * lets the Handler fall through to its own handleMessage as well.
     */
    var handler = Handler(Handler.Callback {
        if (it.what == 0) {
            initView()
        }
        return@Callback false
    })

    /**
     * Only inflation, the view lookups and the video setup happen here. Listeners wait for
     * onLazyLoad, so taps before then do nothing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.inflater = inflater
        val globalView = inflater.inflate(R.layout.view_pager_seven_one, container, false)
        initTopImage(globalView)
        // Cached because the switch listeners toggle these containers. They are lateinit, so
        // touching them before onCreateView throws.
        reTwoOne = globalView.findViewById(R.id.re_two_one)
        reTwoTwo = globalView.findViewById(R.id.re_two_two)
        reTwoThree = globalView.findViewById(R.id.re_two_three)
        return globalView
    }

    override fun onLazyLoad() {
        // Registration happens on lazy load rather than on creation, so events posted before the
        // page first loads are not delivered here; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        // If StepUtils allows free playback for step 1, the player is flagged with setIsPay(true)
        // before any video event arrives.
        if (StepUtils.isLoadPlayFree(1)) {
            view!!.findViewById<SampleCoverVideo>(R.id.nice_video_player_one).setIsPay(true)
        }
        // Pager height not measured yet: initialise a little later
        if (Constants.viewPageHeight == 0) {
            // There is only one retry: after 90 ms, initView runs whether or not the height has
            // become non-zero by then.
            handler.sendEmptyMessageDelayed(0, 90)
        } else {
            initView()
        }
    }

    /**
     * Each call adds another full set of text watchers and switch listeners to the same views, so
     * it should run once per view.
     */
    fun initView() {
        initContentView()
    }

    fun initTopImage(globalView: View?) {
        // The !! on the passed view means this must get the inflated layout, as onCreateView gives
        // it.
        StepUtils.initImageTop(resources, globalView!!.findViewById(R.id.re_top))
        // activity!! requires the fragment to be attached, which holds during onCreateView.
        StepUtils.stepSetVideoUrl(activity!!, 1, globalView.findViewById(R.id.nice_video_player_one))
    }

    fun initContentView() {
        initClick()
    }

    /**
     * Every lookup goes through view!!, so this may only run between onCreateView and the
     * destruction of the view.
     */
    fun initClick() {
        view!!.findViewById<View>(R.id.re_top).setOnClickListener(this)
        view!!.findViewById<View>(R.id.li_one).setOnClickListener(this)
        view!!.findViewById<View>(R.id.li_two).setOnClickListener(this)
        view!!.findViewById<View>(R.id.re_out_two).setOnClickListener(this)
        view!!.findViewById<View>(R.id.li_select).setOnClickListener(this)
        view!!.findViewById<View>(R.id.li_select_one).setOnClickListener(this)
        view!!.findViewById<View>(R.id.li_select_two).setOnClickListener(this)
        view!!.findViewById<View>(R.id.li_select_three).setOnClickListener(this)
        view!!.findViewById<View>(R.id.li_select_four).setOnClickListener(this)
        // All three switches follow one pattern. Checking one shows its container, sets the
        // matching flag true and copies the current text of its EditText; unchecking hides the
        // container, sets the flag false and the string to null. initState is called first in each
        // branch, and the one!! that follows relies on one being non-null after it.
        view!!.findViewById<SwitchButton>(R.id.switch_one).setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                if (isChecked) {
                    reTwoOne.visibility = View.VISIBLE
                    Constants.narrate.initState()
                    Constants.narrate.one!!.oneOneBoolean = true
                    // Copies any text already typed, so a value entered before the switch was
                    // turned on is kept once it is on.
                    Constants.narrate.one!!.oneOneEditString = this@CompositionSevenOneFragment.view!!.findViewById<EditText>(R.id.et_one).text.toString()
                } else {
                    reTwoOne.visibility = View.GONE
                    Constants.narrate.initState()
                    Constants.narrate.one!!.oneOneBoolean = false
                    Constants.narrate.one!!.oneOneEditString = null
                }
            }

        })
        view!!.findViewById<SwitchButton>(R.id.switch_two).setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                if (isChecked) {
                    reTwoTwo.visibility = View.VISIBLE
                    Constants.narrate.initState()
                    Constants.narrate.one!!.oneTwoBoolean = true
                    Constants.narrate.one!!.oneTwoEditString = this@CompositionSevenOneFragment.view!!.findViewById<EditText>(R.id.et_two).text.toString()
                } else {
                    reTwoTwo.visibility = View.GONE
                    Constants.narrate.initState()
                    Constants.narrate.one!!.oneTwoBoolean = false
                    Constants.narrate.one!!.oneTwoEditString = null
                }
            }

        })
        view!!.findViewById<SwitchButton>(R.id.switch_three).setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                if (isChecked) {
                    reTwoThree.visibility = View.VISIBLE
                    Constants.narrate.initState()
                    Constants.narrate.one!!.oneThreeBoolean = true
                    Constants.narrate.one!!.oneThreeEditString = this@CompositionSevenOneFragment.view!!.findViewById<EditText>(R.id.et_three).text.toString()
                } else {
                    reTwoThree.visibility = View.GONE
                    Constants.narrate.initState()
                    Constants.narrate.one!!.oneThreeBoolean = false
                    Constants.narrate.one!!.oneThreeEditString = null
                }
            }

        })
        // The watchers for et_one to et_three write only while that EditText is visible; the
        // watchers for et_four to et_seven write on every change.
        view!!.findViewById<EditText>(R.id.et_one).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Tests the visibility of the EditText itself, not of re_two_one, which is what
                // the switch toggles.
                if (view!!.findViewById<View>(R.id.et_one).visibility == View.VISIBLE) {
                    Constants.narrate.initState()
                    Constants.narrate.one!!.oneOneEditString = s.toString()
                }
            }
        })
        view!!.findViewById<EditText>(R.id.et_two).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (view!!.findViewById<View>(R.id.et_two).visibility == View.VISIBLE) {
                    Constants.narrate.initState()
                    Constants.narrate.one!!.oneTwoEditString = s.toString()
                }
            }
        })
        view!!.findViewById<EditText>(R.id.et_three).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (view!!.findViewById<View>(R.id.et_three).visibility == View.VISIBLE) {
                    Constants.narrate.initState()
                    Constants.narrate.one!!.oneThreeEditString = s.toString()
                }
            }
        })
        view!!.findViewById<EditText>(R.id.et_four).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // With no visibility check, every change stores the text in twoOneEditString,
                // including the setText("") done by the reset event.
                Constants.narrate.initState()
                Constants.narrate.one!!.twoOneEditString = s.toString()
            }
        })
        view!!.findViewById<EditText>(R.id.et_five).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Constants.narrate.initState()
                Constants.narrate.one!!.threeOneEditString = s.toString()
            }
        })
        view!!.findViewById<EditText>(R.id.et_six).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Constants.narrate.initState()
                Constants.narrate.one!!.threeTwoEditString = s.toString()
            }
        })
        view!!.findViewById<EditText>(R.id.et_seven).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Constants.narrate.initState()
                Constants.narrate.one!!.fourOneEditString = s.toString()
            }
        })
    }

    /**
     * v!! throws if called with null; an id not listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.re_top -> {
                // Posts a fixed string event for other subscribers; updateWriteClear in this class
                // has no branch for that value.
                EventBus.getDefault().post("0x00012")
            }
            R.id.li_one -> {
                isOneSelect = true
                // Places the shared picker over the tapped row: each margin is the row's window
                // position minus the container's. For example, re_out_one at (0, 200) and li_one
                // at (40, 320) give a left margin of 40 and a top margin of 120.
                val outLocation = IntArray(2)
                val targetLocation = IntArray(2)
                view!!.findViewById<View>(R.id.re_out_one).getLocationInWindow(outLocation)
                view!!.findViewById<View>(R.id.li_one).getLocationInWindow(targetLocation)
                // The width comes from the common_dp65 dimension and the height wraps the content.
                val params = RelativeLayout.LayoutParams(resources.getDimensionPixelOffset(R.dimen.common_dp65), RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins((targetLocation[0] - outLocation[0]), (targetLocation[1] - outLocation[1]), 0, 0)
                view!!.findViewById<View>(R.id.li_select).layoutParams = params
                // The first row fills the picker with these four labels and hides img_select_two.
                // The li_two branch swaps in four other labels and shows that image.
                view!!.findViewById<TextView>(R.id.tv_select_one).text = "命题"
                view!!.findViewById<TextView>(R.id.tv_select_two).text = "半命题"
                view!!.findViewById<TextView>(R.id.tv_select_three).text = "话题"
                view!!.findViewById<TextView>(R.id.tv_select_four).text = "材料"
                view!!.findViewById<View>(R.id.img_select_two).visibility = View.GONE
                // Shows the overlay; tapping its background (re_out_two) or any option hides it
                // again.
                view!!.findViewById<View>(R.id.re_out_two).visibility = View.VISIBLE
            }
            R.id.li_two -> {
                isOneSelect = false
                val outLocation = IntArray(2)
                val targetLocation = IntArray(2)
                // This branch measures against re_out_two, while the li_one branch measures
                // against re_out_one.
                view!!.findViewById<View>(R.id.re_out_two).getLocationInWindow(outLocation)
                view!!.findViewById<View>(R.id.li_two).getLocationInWindow(targetLocation)
                val params = RelativeLayout.LayoutParams(resources.getDimensionPixelOffset(R.dimen.common_dp65), RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins((targetLocation[0] - outLocation[0]), (targetLocation[1] - outLocation[1]), 0, 0)
                view!!.findViewById<View>(R.id.li_select).layoutParams = params
                view!!.findViewById<TextView>(R.id.tv_select_one).text = "叙事"
                view!!.findViewById<TextView>(R.id.tv_select_two).text = "写人"
                view!!.findViewById<TextView>(R.id.tv_select_three).text = "写景"
                view!!.findViewById<TextView>(R.id.tv_select_four).text = "状物"
                view!!.findViewById<View>(R.id.img_select_two).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.re_out_two).visibility = View.VISIBLE
            }
            // Each option branch hides the overlay, then writes the same label to the row's
            // TextView and to narrate.one, so the screen and the shared state match. For example,
            // tapping li_two and then li_select_three puts the third second-row label in both
            // tv_li_two_one and narrate.one.two.
            R.id.li_select_one -> {
                view!!.findViewById<View>(R.id.re_out_two).visibility = View.GONE
                Constants.narrate.initState()
                if (isOneSelect) {
                    view!!.findViewById<TextView>(R.id.tv_li_one_one).text = "命题"
                    Constants.narrate.one!!.one = "命题"
                } else {
                    view!!.findViewById<TextView>(R.id.tv_li_two_one).text = "叙事"
                    Constants.narrate.one!!.two = "叙事"
                }
            }
            R.id.li_select_two -> {
                view!!.findViewById<View>(R.id.re_out_two).visibility = View.GONE
                Constants.narrate.initState()
                if (isOneSelect) {
                    view!!.findViewById<TextView>(R.id.tv_li_one_one).text = "半命题"
                    Constants.narrate.one!!.one = "半命题"
                } else {
                    view!!.findViewById<TextView>(R.id.tv_li_two_one).text = "写人"
                    Constants.narrate.one!!.two = "写人"
                }
            }
            R.id.li_select_three -> {
                view!!.findViewById<View>(R.id.re_out_two).visibility = View.GONE
                Constants.narrate.initState()
                if (isOneSelect) {
                    view!!.findViewById<TextView>(R.id.tv_li_one_one).text = "话题"
                    Constants.narrate.one!!.one = "话题"
                } else {
                    view!!.findViewById<TextView>(R.id.tv_li_two_one).text = "写景"
                    Constants.narrate.one!!.two = "写景"
                }
            }
            R.id.li_select_four -> {
                view!!.findViewById<View>(R.id.re_out_two).visibility = View.GONE
                Constants.narrate.initState()
                if (isOneSelect) {
                    view!!.findViewById<TextView>(R.id.tv_li_one_one).text = "材料"
                    Constants.narrate.one!!.one = "材料"
                } else {
                    view!!.findViewById<TextView>(R.id.tv_li_two_one).text = "状物"
                    Constants.narrate.one!!.two = "状物"
                }
            }
            R.id.re_out_two -> {
                view!!.findViewById<View>(R.id.re_out_two).visibility = View.GONE
            }

        }
    }


    /**
     * Runs on the main thread, so the view updates here are allowed. view!! throws if an event
     * arrives after the view is gone while the fragment is still registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateWriteClear(string: String) {
        when {
            "0x00015" == string -> {
                // narrate is cleared before the fields are emptied. Each setText("") that follows
                // fires the watchers, which call initState and write "" back: always for the
                // et_four to et_seven fields, and for et_one to et_three only if those EditTexts
                // are visible.
                Constants.narrate.clear()
                // The two row labels return to the first label of each option set.
                view!!.findViewById<TextView>(R.id.tv_li_one_one).text = "命题"
                view!!.findViewById<TextView>(R.id.tv_li_two_one).text = "叙事"
                view!!.findViewById<SwitchButton>(R.id.switch_one).isChecked = false
                // Each container is hidden here directly, right after its switch is unchecked.
                view!!.findViewById<View>(R.id.re_two_one).visibility = View.GONE
                view!!.findViewById<SwitchButton>(R.id.switch_two).isChecked = false
                view!!.findViewById<View>(R.id.re_two_two).visibility = View.GONE
                view!!.findViewById<SwitchButton>(R.id.switch_three).isChecked = false
                view!!.findViewById<View>(R.id.re_two_three).visibility = View.GONE
                view!!.findViewById<EditText>(R.id.et_one).setText("")
                view!!.findViewById<EditText>(R.id.et_two).setText("")
                view!!.findViewById<EditText>(R.id.et_three).setText("")
                view!!.findViewById<EditText>(R.id.et_four).setText("")
                view!!.findViewById<EditText>(R.id.et_five).setText("")
                view!!.findViewById<EditText>(R.id.et_six).setText("")
                view!!.findViewById<EditText>(R.id.et_seven).setText("")

            }

            "0x0041" == string -> {
                // Pauses only when the player is found and is currently playing.
                if (view!!.findViewById<View>(R.id.nice_video_player_one) != null && view!!.findViewById<SampleCoverVideo>(R.id.nice_video_player_one).isInPlayingState) {
                    view!!.findViewById<SampleCoverVideo>(R.id.nice_video_player_one).onVideoPause()
                }
            }

            "0x0055" == string -> {

                // Here the player is looked up without a null check before its state is read.
                if (view!!.findViewById<SampleCoverVideo>(R.id.nice_video_player_one).isInPlayingState) {
                    view!!.findViewById<SampleCoverVideo>(R.id.nice_video_player_one).onVideoPause()
                }
            }

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playVideo(update: UpdateTypeBean) {
        // update.type!! throws on a null type. Any type from 2001 to 2007 marks the player as paid
        // when free playback applies, but only 2001 starts playback. For example, 2005 sets the
        // flag and then does nothing else.
        if (update.type!! > 2000 && update.type!! < 2008 && StepUtils.isLoadPlayFree(1)) {
            view!!.findViewById<SampleCoverVideo>(R.id.nice_video_player_one).setIsPay(true)
        }
        when (update.type) {
            2001 -> {
                // Returns early if the player view is missing.
                if (view!!.findViewById<View>(R.id.nice_video_player_one) == null) {
                    return
                }
                // Plays the event's content and contentId for step 1 in this page's player.
                StepUtils.playVideo(activity!!, 1, "", update.content, update.contentId, view!!.findViewById(R.id.nice_video_player_one), true, true)
            }

        }
    }


    /**
     * Returns what GSYVideoManager.backFromWindowFull reports, so a caller can treat true as the
     * back press having been used to leave full-screen mode.
     */
    fun onBackPressed(): Boolean {
        return GSYVideoManager.backFromWindowFull(activity)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the player each time the fragment pauses, whether or not it was playing.
        if (view!!.findViewById<View>(R.id.nice_video_player_one) != null) {
            view!!.findViewById<SampleCoverVideo>(R.id.nice_video_player_one).onVideoPause()
        }
    }

    override fun onResume() {
        super.onResume()

    }


    override fun onDestroy() {
        // Matches the register call in onLazyLoad and runs before super.onDestroy.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // releaseAllVideos works on the shared GSYVideoManager, so it releases playback across the
        // whole app, not only this page's player.
        GSYVideoManager.releaseAllVideos()
    }
}
