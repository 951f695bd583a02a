/*
 * Drives MainActivity under Robolectric to exercise the step-one page (CompositionSevenOneFragment
 * in fl_step) beside the writing fragment in fl_write. launch resets the static Constants state,
 * opens the step panel through the writing fragment's imgPopupLeft and advances the looper so the
 * page's delayed init has run. The tests fill the two pickers, three switches and seven fields,
 * then check what Constants.narrate and the record read back through savedTexts hold, and how the
 * upload button's dialog clears it all. They also check how the SampleCoverVideo player reacts to
 * taps, back presses, a bus string, pause and destroy. close unregisters every screen from
 * EventBus and destroys the controller only while open says it is still alive.
 */
package com.landezo.fullcomposition

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.landezo.fullcomposition.app.MainActivity
import com.landezo.fullcomposition.app.data.seven.narrate.NarrateSevenData
import com.landezo.fullcomposition.app.fragment.composition.CompositionSevenOneFragment
import com.landezo.fullcomposition.app.fragment.composition.new_.NewCompositionWriteFragment
import com.landezo.fullcomposition.app.my.NewCompositionWriteActivity
import com.landezo.fullcomposition.app.utils.StepUtils
import com.landezo.fullcomposition.app.video.SampleCoverVideo
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.library.view.SwitchButton
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The launcher's narrative step one: its form, what the writing screen saves of it, its clear and its video. */
@RunWith(RobolectricTestRunner::class)
class StepOneTest {
    /**
     * JUnit makes a new instance for each test, so each test builds its own MainActivity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private lateinit var write: NewCompositionWriteFragment
    private lateinit var page: View
    /**
     * The video test destroys the controller itself and clears this flag, so close does not run
     * the lifecycle a second time.
     */
    private var open = false
    /**
     * Only the first test sets this; close unregisters it so a later test's bus posts cannot reach
     * that activity.
     */
    private var reopened: NewCompositionWriteActivity? = null

    /**
     * The three lists are index-aligned: switch i shows or hides section i, as turning switch_two
     * off hides only re_two_two.
     */
    private val switches = listOf(R.id.switch_one, R.id.switch_two, R.id.switch_three)
    private val sections = listOf(R.id.re_two_one, R.id.re_two_two, R.id.re_two_three)
    /**
     * Seven fields, typed "文1" to "文7" in this order, so a saved string shows which field it came
     * from.
     */
    private val fields = listOf(R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four, R.id.et_five, R.id.et_six, R.id.et_seven)

    @Before
    fun launch() {
        TestServer.use()
        // Constants are static and outlive the activity, so the step data is replaced before setup
        // builds the page from it.
        Constants.narrate = NarrateSevenData()
        Constants.LITTLESTYLE = 2
        // The purchase test sets paid to true; it is reset here and in close so no other test sees
        // a paid user.
        Constants.userInfoStore.paid = false
        controller.setup()
        open = true
        val fragments = controller.get().supportFragmentManager
        write = fragments.findFragmentById(R.id.fl_write) as NewCompositionWriteFragment
        // The !! fails at once if the step fragment has no view yet, rather than in a later
        // lookup.
        page = (fragments.findFragmentById(R.id.fl_step) as CompositionSevenOneFragment).view!!
        write.databind.imgPopupLeft.performClick() // "0x0026": the launcher shows the step panel
        idle() // the step page's initView comes 90 ms after its view
    }

    @After
    fun close() {
        Constants.userInfoStore.paid = false
        // The writing screens stay registered, so a destroyed fragment would otherwise keep
        // receiving later tests' posts.
        unregister(write)
        reopened?.let { unregister(it) }
        if (open) controller.pause().stop().destroy()
        open = false
    }

    /**
     * idleFor moves the clock 100 ms, past the page's 90 ms delay; this member hides the top-level
     * idle(), which runs only what is due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    /**
     * Searches only the step page, so views of the writing fragment are reached through
     * write.databind instead.
     */
    private fun tap(id: Int) = page.findViewById<View>(id).performClick()
    private fun visibility(vararg ids: Int) = ids.map { page.findViewById<View>(it).visibility }
    /**
     * Window coordinates as a list, so two views' positions compare with one assertEquals.
     */
    private fun location(id: Int) = IntArray(2).also { page.findViewById<View>(id).getLocationInWindow(it) }.toList()

    /** Picks the [first] and [second] option of the two pickers, switches all three on and types each field's number. */
    private fun fillForm(first: Int, second: Int) {
        // Both pickers share the option rows li_select_one to four, so the label depends on which
        // picker opened them: li_select_three under li_one is "话题", li_select_four under li_two is
        // "状物".
        tap(R.id.li_one); tap(first)
        tap(R.id.li_two); tap(second)
        // The switches start off, as the clear test shows after its reset, so a single tap turns
        // each one on.
        switches.forEach { tap(it) }
        fields.forEachIndexed { i, id -> page.findViewById<EditText>(id).setText("文${i + 1}") }
    }

    @Test
    fun stepOneFormIsWhatTheWritingScreenSavesAndTheReopenedTextShowsAndKeepsOnItsCard() {
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.fl_step).visibility)
        tap(R.id.li_one)
        // The first picker fills the shared option rows with its four labels.
        assertEquals(listOf("命题", "半命题", "话题", "材料"), texts(page, R.id.tv_select_one, R.id.tv_select_two, R.id.tv_select_three, R.id.tv_select_four))
        tap(R.id.li_select_four)
        tap(R.id.li_two)
        // The popup is placed during layout, so the looper runs before its position is read.
        idle()
        assertEquals(listOf(View.VISIBLE), visibility(R.id.re_out_two))
        // The option popup opens at the same window point as the picker that was tapped.
        assertEquals(location(R.id.li_two), location(R.id.li_select))
        assertEquals(listOf("叙事", "写人", "写景", "状物"), texts(page, R.id.tv_select_one, R.id.tv_select_two, R.id.tv_select_three, R.id.tv_select_four))
        tap(R.id.li_select_two)
        assertEquals(listOf(View.GONE), visibility(R.id.re_out_two))
        // The fourth option of the first list and the second of the second list now label the
        // picker rows.
        assertEquals(listOf("材料", "写人"), texts(page, R.id.tv_li_one_one, R.id.tv_li_two_one))
        switches.forEach { tap(it) }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), visibility(*sections.toIntArray()))
        fields.forEachIndexed { i, id -> page.findViewById<EditText>(id).setText("文${i + 1}") }
        // Switching section two off after typing is why field two is saved as null and
        // oneTwoBoolean as false, while 文1 and 文3 to 文7 keep their values.
        tap(R.id.switch_two)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), visibility(*sections.toIntArray()))

        write.databind.etTitle.setText("新用户的作文")
        // The editor rows arrive after the activity starts, so the test waits until the first one
        // exists before typing.
        waitUntil { write.databind.recyclerViewEt.childCount > 0 }
        write.databind.recyclerViewEt.getChildAt(0).findViewById<EditText>(R.id.et_content).setText("正文")
        write.databind.reCompositionSave.performClick()
        // Saving answers asynchronously; the success toast marks the record as stored.
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功" }

        val saved = savedTexts(2).first { it.title == "新用户的作文" }
        // saveJson holds the whole NarrateSevenData; only its step-one part is checked.
        val one = Gson().fromJson(saved.saveJson, NarrateSevenData::class.java).one!!
        assertEquals(listOf("材料", "写人", true, false, true, "文1", null, "文3", "文4", "文5", "文6", "文7"),
            listOf(one.one, one.two, one.oneOneBoolean, one.oneTwoBoolean, one.oneThreeBoolean, one.oneOneEditString, one.oneTwoEditString,
                one.oneThreeEditString, one.twoOneEditString, one.threeOneEditString, one.threeTwoEditString, one.fourOneEditString))

        // Opened as a saved text is reopened; kept in reopened so close unregisters it.
        val card = writeActivity(saved).also { reopened = it }
        card.databind.imgPopupLeft.performClick()
        val left = card.databind.layoutLeft!!
        assertEquals(View.VISIBLE, left.root.visibility)
        // The left card is built from the bean's saveJson, so its texts come from the saved second
        // label and fields four to six.
        assertEquals(listOf("写人", "文4", "文5", "文6", "略", ""),
            texts(left.root, R.id.tv_li_one_one, R.id.tv_one_one, R.id.tv_two_one, R.id.tv_three_one, R.id.tv_five_one_one, R.id.tv_five_one_wo))
        assertEquals(listOf(3, 1), listOf(left.liFiveOne.childCount, left.liEight.childCount))

        // Saved again from the activity, which sends no saveJson: the text keeps its card.
        rows(card.databind.recyclerViewEt)[0].setText("改过的正文")
        card.databind.reCompositionSave.performClick()
        // The save is asynchronous, so the test waits for the new content, then compares saveJson
        // with the value read before the second save.
        waitUntil { savedTexts(2).single { it.id == saved.id }.content == "改过的正文" }
        assertEquals(saved.saveJson, savedTexts(2).single { it.id == saved.id }.saveJson)
    }

    @Test
    fun clearPutsStepDataAndFormBackToTheStart() {
        fillForm(R.id.li_select_three, R.id.li_select_four)
        // A later step's value is set so the check below shows the clear reaches past step one.
        Constants.narrate.two!!.oneOneSelect = "后面步骤的选择"
        assertEquals(listOf("话题", "状物"), texts(page, R.id.tv_li_one_one, R.id.tv_li_two_one))

        // The upload button asks for confirmation; only the dialog's positive button clears, and
        // idle lets the page redraw.
        write.databind.reCompositionUpload.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // Each picker falls back to the first option of its list.
        assertEquals(listOf("命题", "叙事"), texts(page, R.id.tv_li_one_one, R.id.tv_li_two_one))
        assertEquals(listOf(false, false, false), switches.map { page.findViewById<SwitchButton>(it).isChecked })
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), visibility(*sections.toIntArray()))
        assertEquals(List(7) { "" }, texts(page, *fields.toIntArray()))
        val one = Constants.narrate.one!!
        assertEquals(listOf(null, null, false, false, false), listOf(one.one, one.two, one.oneOneBoolean, one.oneTwoBoolean, one.oneThreeBoolean))
        val stored = listOf(one.oneOneEditString, one.oneTwoEditString, one.oneThreeEditString, one.twoOneEditString,
            one.threeOneEditString, one.threeTwoEditString, one.fourOneEditString)
        // Accepts null or "" for each field; on failure the message prints the list.
        assertTrue(stored.toString(), stored.all { it.isNullOrEmpty() })
        assertNull(Constants.narrate.two!!.oneOneSelect)
    }

    @Test
    fun tappedStepVideoPlaysInFullScreenBackLeavesItThenClosesThePanelAndPausesAndItIsReleased() {
        val player = page.findViewById<SampleCoverVideo>(R.id.nice_video_player_one)
        val step = controller.get().findViewById<View>(R.id.fl_step)
        // The player's URL is set when the page is built, before any tap.
        assertEquals(StepUtils.stepVideoUrl(1), player.playUrl)
        assertFalse(player.isInPlayingState)
        fun play() = tap(R.id.re_top) // "0x00012": the launcher answers with a 2001 play

        play()
        // The first play goes straight to full screen.
        assertEquals(listOf(true, StepUtils.stepVideoUrl(1), true), listOf(player.isInPlayingState, player.playUrl, player.isIfCurrentIsFullscreen))
        controller.get().onBackPressed()
        // The first back only leaves full screen: playback goes on and the panel stays shown.
        assertEquals(listOf(true, false, View.VISIBLE), listOf(player.isInPlayingState, player.isIfCurrentIsFullscreen, step.visibility))
        controller.get().onBackPressed() // "0x0041"
        // The second back hides fl_step and pauses the player instead of stopping it.
        assertEquals(listOf(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, View.GONE), listOf(player.currentState, step.visibility))

        // The panel is hidden now, so it is opened again before the next play.
        write.databind.imgPopupLeft.performClick()
        play()
        // The posted string pauses playback, as the assertion below checks.
        EventBus.getDefault().post("0x0055")
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.currentState)
        play()
        controller.pause()
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.currentState)

        play()
        // Destroy leaves the player in NORMAL with no current player in GSYVideoManager; open is
        // cleared so close skips the lifecycle calls.
        controller.stop().destroy()
        open = false
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, player.currentState)
        assertNull(GSYVideoManager.getCurrentPlayer())
    }

    @Test
    fun purchaseCheckMarksThePlayerOnlyForAPaidUser() {
        val player = page.findViewById<SampleCoverVideo>(R.id.nice_video_player_one)
        // The same tap before and after setting paid shows that the player's isPay follows the
        // user's paid flag at tap time.
        tap(R.id.re_top)
        assertFalse(player.isPay)

        Constants.userInfoStore.paid = true
        tap(R.id.re_top)
        assertTrue(player.isPay)
    }
}
