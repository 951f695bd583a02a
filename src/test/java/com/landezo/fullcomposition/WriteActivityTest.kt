/*
 * Tests NewCompositionWriteActivity against the CompositionServer that TestServer starts, with
 * Constants reset by freshState and the strings posted on EventBus collected by a registered
 * Posts. open builds each activity with a type and an optional saved bean, keeps it for tearDown
 * to unregister and waits for the editor rows. The tests cover how the title and buttons show for
 * each type, the material popup's paging, and retrying after a refused or failed page. They also
 * cover the my-texts switch, the filter chips, where a picked material is inserted, and the
 * checks, answers and bus posts of saving. A last test covers redraw events and back.
 */
package com.landezo.fullcomposition

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landezo.fullcomposition.app.adapter.recyclerview.MyCreateMaterialSelectAdapter
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.my.NewCompositionWriteActivity
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.CompositionServer
import java.io.File

/** The writing activity (NewCompositionWriteActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WriteActivityTest {
    /**
     * Every activity a test opens is kept, because the writing screens stay on the bus until
     * tearDown unregisters them.
     */
    private val opened = ArrayList<NewCompositionWriteActivity>()
    /**
     * Registered in setUp, so got holds the strings that saves post during the test.
     */
    private val posts = Posts()

    @Before
    fun setUp() {
        freshState()
        EventBus.getDefault().register(posts)
    }

    @After
    fun tearDown() {
        unregister(posts, *opened.toTypedArray())
        // Tests move baseUrl and userInfoStore.id; both are restored here so a failing test does
        // not leave them changed.
        TestServer.use()
        Constants.userInfoStore.id = 1
    }

    /**
     * Unlike writeActivity, this records the activity for tearDown and waits until its editor rows
     * exist.
     */
    private fun open(bean: CompositionBean? = null, type: Int = 2): NewCompositionWriteActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewCompositionWriteActivity::class.java)
        if (bean != null) intent.putExtra("bean", bean)
        val a = Robolectric.buildActivity(NewCompositionWriteActivity::class.java, intent.putExtra("type", type)).setup().get()
        opened.add(a)
        waitUntil { rows(a.databind.recyclerViewEt).isNotEmpty() }
        return a
    }

    /**
     * A saved-text bean; id defaults to 0, and content with a newline opens as one row per line.
     */
    private fun text(id: Int = 0, content: String? = null) = CompositionBean().also {
        it.id = id
        it.title = "旧作"
        it.content = content
    }

    /**
     * imgAdd opens the material popup, whose first page arrives asynchronously.
     */
    private fun popup(a: NewCompositionWriteActivity) {
        a.databind.imgAdd.performClick()
        waitUntil { a.databind.recyclerView.childCount > 0 }
    }

    private fun toBottom(a: NewCompositionWriteActivity) = toBottom(a.databind.recyclerView)

    private fun saved(a: NewCompositionWriteActivity) = saved(a.databind.reCompositionSave)

    @Test
    fun savedTextOpensWithTheCursorAtTheEndAndOtherTypesHideTheTitleAndButtons() {
        val a = open(text(content = "第一行\n第二段"), type = 1)
        val d = a.databind
        for (v in listOf(d.tvTitle, d.etTitle, d.viewLineTitle, d.imgPopupLeft, d.imgAdd)) assertEquals(View.GONE, v.visibility)
        // "第一行\n第二段" splits at the newline into two rows.
        waitUntil { rows(d.recyclerViewEt).size == 2 }
        assertEquals(listOf("第一行", "第二段"), texts(d.recyclerViewEt))
        val last = rows(d.recyclerViewEt)[1]
        assertTrue(last.isFocused)
        // The cursor sits at the end of the last row: "第二段" is three characters, so selectionStart
        // is 3.
        assertEquals(3, last.selectionStart)
    }

    @Test
    fun pickerLoadsPagesUntilAShortOneRefreshesToPageOneAndTheTopBarCloses() {
        val a = open()
        val list = a.databind.recyclerView
        popup(a)
        assertEquals(View.VISIBLE, a.databind.popouMaterial.visibility)
        assertSame(a.adapter, list.adapter)
        // Page one holds ids 1 to 10, a full page.
        assertEquals((1..10).toList(), ids(list))
        assertEquals("父亲的背影", list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        toBottom(a)
        // A second bottom before page 2 comes asks for nothing more.
        toBottom(a)
        // Page two brings only ids 11 to 14, fewer than a full page.
        waitUntil { ids(list).size == 14 }
        assertEquals((1..14).toList(), ids(list))
        toBottom(a)
        // After a short page another bottom asks for nothing, so current stays 2.
        assertEquals(2, a.current)
        // Robolectric runs no spinner animation, so the pull's end is the listener call.
        a.onRefresh()
        // The refresh reloads page one, so the list is back to ids 1 to 10 once isRefreshing turns
        // off.
        waitUntil { !a.databind.refreshLayout.isRefreshing }
        assertEquals((1..10).toList(), ids(list))
        // reTop closes the popup.
        a.databind.reTop.performClick()
        assertEquals(View.GONE, a.databind.popouMaterial.visibility)
    }

    @Test
    fun aRefusedOrFailedPageIsAskedForAgain() {
        val a = open()
        val list = a.databind.recyclerView
        popup(a)
        val empty = File.createTempFile("refusing", ".json").apply { writeText("{}"); deleteOnExit() }
        // A second CompositionServer loaded from "{}" gives a refused answer, and localhost:1
        // gives a failed connection.
        val refusing = CompositionServer(0, empty.toPath()).apply { start() }
        try {
            for (url in listOf("http://localhost:${refusing.port}", "http://localhost:1")) {
                DataSubscribe.baseUrl = url
                toBottom(a)
                // current moves to 2 when the request goes out and falls back to 1 when it fails,
                // so the next bottom asks for page 2 again.
                assertEquals(2, a.current)
                waitUntil { a.current == 1 }
            }
        } finally {
            refusing.stop()
        }
        // With the working server back, the same bottom now loads page two.
        TestServer.use()
        toBottom(a)
        waitUntil { ids(list).size == 14 }
        assertEquals((1..14).toList(), ids(list))
    }

    @Test
    fun myTextsSwitchListsSavedMaterialsWithTheSamePagingAndOffReturnsToMaterials() {
        // A fresh user id, so the saved-materials list holds only the eleven saved here.
        Constants.userInfoStore.id = 4201
        for (i in 1..11) {
            // Type 1 opens the material editor; saved waits for its answering toast.
            val material = open(type = 1)
            rows(material.databind.recyclerViewEt)[0].setText("素材$i")
            saved(material)
        }
        val a = open()
        val d = a.databind
        popup(a)
        d.switch1.performClick()
        assertEquals(View.GONE, d.liMaterialType.visibility)
        assertEquals(View.GONE, d.liCompositionType.visibility)
        // The switch puts MyCreateMaterialSelectAdapter on the list and hides both filters; page
        // one holds 10 of the 11 materials.
        waitUntil { d.recyclerView.adapter is MyCreateMaterialSelectAdapter && ids(d.recyclerView).size == 10 }
        toBottom(a)
        waitUntil { ids(d.recyclerView).size == 11 }
        // Newest first: 素材11 down to 素材1.
        assertEquals((11 downTo 1).map { "素材$it" }, a.adapterMaterial.list.map { it!!.content })
        toBottom(a)
        // Page two held one material, a short page, so another bottom keeps current at 2.
        assertEquals(2, a.current)
        d.switch1.performClick()
        assertEquals(View.VISIBLE, d.liMaterialType.visibility)
        // Switching off puts back a.adapter and reloads page one.
        waitUntil { d.recyclerView.adapter === a.adapter && ids(d.recyclerView).size == 10 }
    }

    @Test
    fun filterChipsAreFetchedOnceSelectedClearedResetAndAppliedOnlyOnComplete() {
        val a = open()
        val d = a.databind
        val blue = a.getColor(R.color.common_new_0899e6)
        popup(a)
        d.liCompositionType.performClick()
        assertEquals(View.VISIBLE, d.reSelectDraw.visibility)
        // The open panel shows the blue up arrow on the composition filter.
        assertEquals(R.mipmap.ic_home_new_arrow_up_blue, shadowOf(d.tvCompositionTypeImg.drawable).createdFromResId)
        waitUntil { d.liSelect.childCount > 0 }
        // Two content groups, each followed by its divider.
        assertEquals(4, d.liSelect.childCount)
        // A chip counts as selected when chip() finds its click listener on a parent view rather
        // than on the TextView itself.
        val selected = { name: String -> chip(d.liSelect, name) !is TextView }
        chip(d.liSelect, "外貌描写").performClick()
        assertTrue(selected("外貌描写"))
        chip(d.liSelect, "外貌描写").performClick()
        assertFalse(selected("外貌描写"))
        // Tapping again selects the chip, so the panel is closed with a selection pending.
        chip(d.liSelect, "外貌描写").performClick()
        // Closing through viewSelectDraw keeps the label and colour but does not filter: after
        // settle the list is still ids 1 to 10.
        d.viewSelectDraw.performClick()
        settle()
        assertEquals((1..10).toList(), ids(d.recyclerView))
        assertEquals(View.GONE, d.reSelectDraw.visibility)
        assertEquals("外貌描写", d.tvCompositionType.text.toString())
        assertEquals(blue, d.tvCompositionType.currentTextColor)
        assertEquals(R.mipmap.ic_home_new_arrow_down_blue, shadowOf(d.tvCompositionTypeImg.drawable).createdFromResId)
        // The material filter's arrow stays in its unselected form.
        assertEquals(R.mipmap.ic_home_new_arrow_down_new, shadowOf(d.tvMaterialTypeImg.drawable).createdFromResId)
        // The second panel is built from the cache: no server is asked.
        DataSubscribe.baseUrl = "http://localhost:1"
        d.liMaterialType.performClick()
        val family = d.liSelect.getChildAt(0) as ViewGroup
        // The panel's first group has two children, the second of which holds four chips.
        assertEquals(2, family.childCount)
        assertEquals(4, (family.getChildAt(1) as ViewGroup).childCount)
        chip(d.liSelect, "母爱").performClick()
        // Reset clears the pending selection before it is applied.
        d.tvReset.performClick()
        assertFalse(selected("母爱"))
        chip(d.liSelect, "母爱").performClick()
        // The working server is restored first, since complete fetches the filtered list.
        TestServer.use()
        d.tvComplete.performClick()
        assertEquals("母爱", d.tvMaterialType.text.toString())
        assertEquals("外貌描写", d.tvCompositionType.text.toString())
        // With both filters applied the list holds only id 4.
        waitUntil { ids(d.recyclerView) == listOf(4) }
    }

    @Test
    fun wholeGroupChipListsTheMaterialsOfItsGroup() {
        val a = open()
        popup(a)
        a.databind.liMaterialType.performClick()
        waitUntil { a.databind.liSelect.childCount > 0 }
        // The whole-group chip applies the group itself, which lists ids 1 to 6.
        chip(a.databind.liSelect, "全部亲情").performClick()
        a.databind.tvComplete.performClick()
        waitUntil { ids(a.databind.recyclerView) == (1..6).toList() }
    }

    @Test
    fun aNewTextSavedTwiceIsOneRecordHoldingTheChange() {
        // A fresh user id, so the list read back holds only this text.
        Constants.userInfoStore.id = 4202
        val a = open()
        a.databind.etTitle.setText("两次保存")
        // type inserts at the cursor, so the second call appends and the content becomes "初稿改";
        // the second save updates the same record.
        type(rows(a.databind.recyclerViewEt)[0], "初稿")
        saved(a)
        type(rows(a.databind.recyclerViewEt)[0], "改")
        saved(a)
        assertEquals(listOf("初稿改"), savedTexts(2).map { it.content })
    }

    @Test
    fun aPickedMaterialGoesToTheCursorOfTheFocusedRowElseToTheLastRow() {
        val a = open(text(content = "甲乙\n丙"))
        val d = a.databind
        waitUntil { rows(d.recyclerViewEt).size == 2 }
        rows(d.recyclerViewEt)[0].requestFocus()
        // Cursor after the first character of "甲乙".
        rows(d.recyclerViewEt)[0].setSelection(1)
        popup(a)
        val first = a.adapter.list[0]!!.content
        // Tapping the first material inserts its content at that cursor and closes the popup and
        // filter panel.
        d.recyclerView.getChildAt(0).performClick()
        assertEquals(View.GONE, d.popouMaterial.visibility)
        assertEquals(View.GONE, d.reSelectDraw.visibility)
        assertEquals(listOf("甲${first}乙", "丙"), texts(d.recyclerViewEt))
        // With the title focused, no row holds the cursor, so the next pick is appended to the
        // last row.
        d.etTitle.requestFocus()
        popup(a)
        d.recyclerView.getChildAt(1).performClick()
        assertEquals(listOf("甲${first}乙", "丙" + a.adapter.list[1]!!.content), texts(d.recyclerViewEt))
    }

    @Test
    fun saveRefusesEmptyTitleOnlyForType2AndEmptyContentElseSavesOrShowsTheServerMsg() {
        val a = open()
        // The empty title is refused before the empty content, and no dialog appears until both
        // checks pass.
        saved(a)
        assertEquals("请输入作文标题", ShadowToast.getTextOfLatestToast())
        a.databind.etTitle.setText("标题")
        saved(a)
        assertEquals("请输入作文内容", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
        type(rows(a.databind.recyclerViewEt)[0], "内容")
        saved(a)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // A type-2 save posts "0x0059", and the type-1 save below posts "0x0058".
        assertEquals(listOf("0x0059"), posts.got)
        val material = open(text(content = "素材"), type = 1)
        // Type 1 saves with an empty title.
        material.databind.etTitle.setText("")
        saved(material)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("0x0059", "0x0058"), posts.got)
        // A text that the server no longer has: its refusal is shown.
        saved(open(text(id = 99999, content = "正文")))
        // The server's refusal text becomes the toast and nothing is posted, so got keeps two
        // entries.
        assertEquals("作文不存在: 99999", ShadowToast.getTextOfLatestToast())
        assertEquals(2, posts.got.size)
    }

    @Test
    fun backLeavesTheScreenAndRedrawEventsShowTheRowsAnew() {
        val a = open()
        for ((event, row) in listOf("0x0062" to "甲", "0x0063" to "乙")) {
            // Each event redraws the rows from adapterContent.list, so the entry is changed
            // directly before posting.
            a.adapterContent.list[0] = row
            EventBus.getDefault().post(event)
            idle()
            assertEquals(listOf(row), texts(a.databind.recyclerViewEt))
        }
        a.databind.frame!!.findViewById<View>(R.id.li_back).performClick()
        assertTrue(a.isFinishing)
    }
}
