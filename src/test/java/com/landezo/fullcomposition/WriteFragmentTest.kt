/*
 * Drives the writing fragment that MainActivity puts in fl_write under Robolectric, checking how
 * text rows split and join, what a tap under the rows focuses, how the material panel pages and
 * filters, and what saving, clearing and the card button do. Before each test, open resets state,
 * builds the activity, registers a Posts receiver on the default EventBus and waits until the
 * first row is bound. After each test, close unregisters it, puts the user id back to 1 and tears
 * the activity down. The rows are read from recyclerViewEt, whose last child the tests treat as
 * the space under the rows. Events the fragment posts are read back from posts.got. Constants
 * holds state that the tests set and share, such as the user id, LITTLESTYLE and the step card in
 * narrate.
 */
package com.landezo.fullcomposition

import android.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.landezo.fullcomposition.app.MainActivity
import com.landezo.fullcomposition.app.adapter.recyclerview.MyCreateMaterialSelectAdapter
import com.landezo.fullcomposition.app.fragment.composition.new_.NewCompositionWriteFragment
import com.landezo.fullcomposition.constants.Constants
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The launcher's writing screen (NewCompositionWriteFragment) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WriteFragmentTest {
    private lateinit var launcher: ActivityController<MainActivity>
    private lateinit var f: NewCompositionWriteFragment
    private val posts = Posts()
    /**
     * Getters, not stored values: each use reads the binding of whatever fragment open last
     * assigned to f.
     */
    private val d get() = f.databind
    private val et get() = f.databind.recyclerViewEt
    private val list get() = f.databind.recyclerView

    @Before
    fun open() {
        // Runs before buildActivity, so the activity and its fragment are created from the reset
        // state.
        freshState()
        // setup() takes the activity through create, start, resume and visible, so the fragment's
        // views exist once it returns.
        launcher = Robolectric.buildActivity(MainActivity::class.java).setup()
        f = launcher.get().supportFragmentManager.findFragmentById(R.id.fl_write) as NewCompositionWriteFragment
        // Registered after setup, so posts.got records only events posted during the test; the
        // card-button test relies on it holding exactly one event after one click.
        EventBus.getDefault().register(posts)
        // Nothing is typed until the first row has been bound.
        waitUntil { rows(et).isNotEmpty() }
    }

    @After
    fun close() {
        unregister(f, posts)
        // Two tests switch to their own user ids; this puts the shared value back for the next
        // test.
        Constants.userInfoStore.id = 1
        launcher.pause().stop().destroy()
    }

    private fun saved() = saved(d.reCompositionSave)

    @Test
    fun newlineSplitsBackspaceJoinsAndTheSpaceUnderTheRowsFocusesTheLast() {
        assertEquals("请输入正文", rows(et)[0].hint.toString())
        // The newline splits the row at that point: "ab" stays, and "cd" becomes a new second row
        // that takes focus.
        type(rows(et)[0], "ab\ncd")
        waitUntil { rows(et).size == 2 }
        assertEquals(listOf("ab", "cd"), texts(et))
        assertTrue(rows(et)[1].isFocused)
        // Delete at the start of the second row joins it onto the first; the cursor lands at the
        // join, after the two characters of "ab", hence selectionStart 2.
        rows(et)[1].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        waitUntil { rows(et).size == 1 }
        assertEquals("abcd", rows(et)[0].text.toString())
        assertEquals(2, rows(et)[0].selectionStart)
        assertTrue(rows(et)[0].isFocused)
        // Backspace at the start of the first row has no row to join.
        rows(et)[0].setSelection(0)
        rows(et)[0].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        idle()
        assertEquals(listOf("abcd"), texts(et))
        // Pasted lines keep their order.
        rows(et)[0].setSelection(4)
        type(rows(et)[0], "\nx\ny")
        waitUntil { rows(et).size == 3 }
        assertEquals(listOf("abcd", "x", "y"), texts(et))
        // The last child is the space under the rows; it must have a height to be tappable.
        val space = et.getChildAt(et.childCount - 1)
        assertTrue(space.height > 0)
        // Focus is moved away first, so the tap itself has to bring it to the last row, with the
        // cursor after "y", at 1.
        rows(et)[0].requestFocus()
        space.performClick()
        idle()
        assertTrue(rows(et)[2].isFocused)
        assertEquals(1, rows(et)[2].selectionStart)
        // Rows bound again after their height is known leave no layout listener behind.
        val layoutListeners = {
            val listeners = ViewTreeObserver::class.java.getDeclaredField("mOnGlobalLayoutListeners").apply { isAccessible = true }.get(et.viewTreeObserver)
            listeners.javaClass.getDeclaredMethod("size").apply { isAccessible = true }.invoke(listeners) as Int
        }
        // Counts the observer's private global-layout listeners by reflection, before and after
        // three rebinding rounds; a listener left behind per round would show as a difference.
        val before = layoutListeners()
        repeat(3) {
            EventBus.getDefault().post("0x0062")
            idle()
        }
        assertEquals(before, layoutListeners())
    }

    @Test
    fun aTapUnderTheRowsAfterAJoinPutsTheCursorAtTheEndOfTheLastRow() {
        type(rows(et)[0], "晚风吹过稻田\n蛙\n萤火虫")
        waitUntil { rows(et).size == 3 }
        rows(et)[1].setSelection(0)
        rows(et)[1].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        waitUntil { rows(et).size == 2 }
        // After the join there are two rows, so the tap must focus the second one and put the
        // cursor after its three characters.
        et.getChildAt(et.childCount - 1).performClick()
        idle()
        assertEquals(listOf("晚风吹过稻田蛙", "萤火虫"), texts(et))
        assertTrue(rows(et)[1].isFocused)
        assertEquals(3, rows(et)[1].selectionStart)
    }

    @Test
    fun newUserSavesACompositionWithAFilteredMaterialAndMyTextsListOnlyTheMaterialWrittenInTheActivity() {
        // A user id no other test uses, so the lists read back for this user hold only texts saved
        // here.
        Constants.userInfoStore.id = 4101
        // The trailing newline leaves an empty second row to type into.
        type(rows(et)[0], "第一行\n")
        waitUntil { rows(et).size == 2 }
        type(rows(et)[1], "第二行")
        d.etTitle.requestFocus()
        type(d.etTitle, "新用户的作文")
        d.imgAdd.performClick()
        // The panel's first page holds ten materials.
        waitUntil { ids(list).size == 10 }
        d.liMaterialType.performClick()
        waitUntil { d.liSelect.childCount > 0 }
        // Picking 父爱 and completing refilters the list to ids 1 and 2, and the bar then shows the
        // chip's name.
        chip(d.liSelect, "父爱").performClick()
        d.tvComplete.performClick()
        waitUntil { ids(list) == listOf(1, 2) }
        assertEquals("父爱", d.tvMaterialType.text.toString())
        waitUntil { list.childCount == 2 }
        val picked = list.getChildAt(1).findViewById<TextView>(R.id.tv_content).text.toString()
        // Tapping a material closes the panel and appends its content to the second row.
        list.getChildAt(1).performClick()
        assertEquals(View.GONE, d.popouMaterial.visibility)
        assertEquals(listOf("第一行", "第二行$picked"), texts(et))
        saved()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The content is each row followed by a newline character, so the last row ends with one
        // too.
        assertEquals(listOf("第一行\n第二行$picked\n"), savedTexts(2).map { it.content })
        // A material: the activity with type 1 saves articleType 1.
        val material = writeActivity(null, type = 1)
        waitUntil { rows(material.databind.recyclerViewEt).isNotEmpty() }
        type(rows(material.databind.recyclerViewEt)[0], "我的素材")
        saved(material.databind.reCompositionSave)
        unregister(material)
        d.imgAdd.performClick()
        settle()
        d.switch1.performClick()
        // The own-material list opened by switch1 holds the single text saved from the second
        // screen, not the composition saved before it.
        waitUntil { list.adapter is MyCreateMaterialSelectAdapter && list.childCount == 1 }
        assertEquals("我的素材", list.getChildAt(0).findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun secondTapOnTheOpenBarClosesItAndAWholeGroupChipSelectsTheGroup() {
        d.imgAdd.performClick()
        waitUntil { ids(list).size == 10 }
        // Reaching the bottom twice before the next page comes asks for that page once.
        repeat(2) { toBottom(list) }
        waitUntil { ids(list).size > 10 }
        settle()
        // The page counter is 2 although the bottom was reached twice: the second reach, before
        // the next page arrived, asked for nothing more.
        assertEquals(2, f.current)
        // The first panel opened is the content one: its chips come from the fetch.
        d.liCompositionType.performClick()
        waitUntil { d.liSelect.childCount > 0 }
        chip(d.liSelect, "全部人物").performClick()
        // A second tap on the same open bar closes the selection panel.
        d.liCompositionType.performClick()
        assertEquals(View.GONE, d.reSelectDraw.visibility)
        // For each group, the single child chip 父爱 first filters to ids 1 and 2, then the group's
        // whole-group chip widens the list to the full first page, ids 1 to 10.
        for ((child, group) in listOf("全部亲情" to "亲情", "全部成长" to "成长")) {
            for (c in listOf("父爱", child)) {
                d.liMaterialType.performClick()
                chip(d.liSelect, c).performClick()
                d.tvComplete.performClick()
                waitUntil { ids(list) == if (c == child) (1..10).toList() else listOf(1, 2) }
            }
            // After a whole-group chip the bar shows the group's name, not the chip's.
            assertEquals(group, d.tvMaterialType.text.toString())
        }
        // The content bar likewise shows 人物 for the chip 全部人物.
        assertEquals("人物", d.tvCompositionType.text.toString())
    }

    @Test
    fun saveRefusesEmptyTitleOrContentThenKeepsTheIdAndSendsTheStepCard() {
        Constants.userInfoStore.id = 4102
        // The title is checked before the content: the first save, with neither filled in, reports
        // the title.
        saved()
        assertEquals("请输入作文标题", ShadowToast.getTextOfLatestToast())
        type(d.etTitle, "卡片作文")
        saved()
        assertEquals("请输入作文内容", ShadowToast.getTextOfLatestToast())
        // Neither refusal opens a dialog.
        assertNull(ShadowDialog.getLatestDialog())
        type(rows(et)[0], "正文")
        // Resets the step card and gives it a value, which the saved saveJson must carry.
        Constants.narrate.initState()
        Constants.narrate.one!!.one = "命题"
        saved()
        // The save created a dialog, and it is no longer showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        d.etTitle.setText("卡片作文二")
        saved()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // single() holds because the second save updated the first text rather than adding one, so
        // the new title is on the one stored text.
        val text = savedTexts(2).single()
        assertEquals("卡片作文二", text.title)
        assertTrue(text.saveJson!!.contains("命题"))
    }

    @Test
    fun clearAsksFirstThenEmptiesTitleAndRowsAndTellsTheStepCard() {
        val fill = {
            d.etTitle.setText("标题")
            type(rows(et)[0], "a\nb")
            waitUntil { rows(et).size == 2 }
        }
        fill()
        d.reCompositionUpload.performClick()
        // Cancelling the question leaves the title and the rows as they were.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf("a", "b"), texts(et))
        assertEquals("标题", d.etTitle.text.toString())
        // Each LITTLESTYLE value makes a confirmed clear post its own event.
        for ((style, event) in listOf(2 to "0x00015", 1 to "0x0031")) {
            Constants.LITTLESTYLE = style
            d.reCompositionUpload.performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Confirming leaves one empty row and an empty title.
            waitUntil { rows(et).size == 1 }
            assertEquals(listOf(""), texts(et))
            assertEquals("", d.etTitle.text.toString())
            assertEquals(event, posts.got.last())
            // Refilled so the next round has something to clear.
            fill()
        }
        // Two events in all: the cancelled clear posted none.
        assertEquals(2, posts.got.size)
    }

    @Test
    fun cardButtonPostsByStyleAndTheLauncherShowsTheStepPage() {
        val step = launcher.get().findViewById<View>(R.id.fl_step)
        Constants.LITTLESTYLE = 1
        d.imgPopupLeft.performClick()
        // With style 1 the button posts its event, but the activity keeps fl_step hidden; with
        // style 2 the posted event makes the activity show the step page.
        assertEquals(listOf("0x0027"), posts.got)
        assertEquals(View.GONE, step.visibility)
        Constants.LITTLESTYLE = 2
        d.imgPopupLeft.performClick()
        assertEquals(listOf("0x0027", "0x0026"), posts.got)
        assertEquals(View.VISIBLE, step.visibility)
    }
}
