/*
 * Opens the writing screen with a bean whose saveJson holds a Gson-encoded step card and whose
 * literaryStyleType chooses the narrative card (2), the discussion card (1) or none. Each test
 * clicks imgPopupLeft, reads the card's texts and row counts, closes it through its view, and
 * opens it again to prove the rows are rebuilt without doubling. Constants.narrate and
 * Constants.LITTLESTYLE are static, so they are reset before each test. Every opened activity is
 * passed to unregister afterwards.
 */
package com.landezo.fullcomposition

import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenData
import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenDataListTwo
import com.landezo.fullcomposition.app.data.seven.narrate.NarrateSevenData
import com.landezo.fullcomposition.app.my.NewCompositionWriteActivity
import com.landezo.fullcomposition.constants.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The step cards of a saved text: the writing activity's img_popup_left, by literary style. */
@RunWith(RobolectricTestRunner::class)
class StepCardTest {
    /**
     * Tests change the static Constants fields, so each test starts from the same values.
     */
    @Before
    fun reset() {
        TestServer.use()
        Constants.narrate = NarrateSevenData()
        Constants.LITTLESTYLE = 2
    }

    /**
     * Collected so that leave() can unregister every screen a test opened.
     */
    private val opened = ArrayList<NewCompositionWriteActivity>()

    @After
    fun leave() = opened.forEach { unregister(it) }

    private fun open(style: Int?, card: Any?): NewCompositionWriteActivity {
        val bean = CompositionBean()
        bean.literaryStyleType = style
        // A null card leaves saveJson null.
        bean.saveJson = card?.let { Gson().toJson(it) }
        val activity = writeActivity(bean).also { opened.add(it) }
        activity.databind.imgPopupLeft.performClick()
        return activity
    }

    private fun visibility(activity: NewCompositionWriteActivity, vararg ids: Int) =
        ids.map { activity.findViewById<View>(it).visibility }

    /**
     * Builds one row with its text and one nested row per sub string, empty strings included.
     */
    private fun row(text: String, vararg subs: String) = DiscussSevenDataListTwo().apply {
        oneEditString = text
        for (s in subs) oneList.add(DiscussSevenDataListTwo().apply { oneEditString = s })
    }

    @Test
    fun narrativeCardShowsTheDataWithRowsPastThreeAndReopensWithoutDuplicates() {
        val card = NarrateSevenData().apply {
            initState()
            one!!.two = "写人"; one!!.twoOneEditString = "中心"
            one!!.threeOneEditString = "开头"; one!!.threeTwoEditString = "结尾"
            two!!.oneOneSelect = "甲"; two!!.oneTwoSelect = "乙"; two!!.oneThreeSelect = "丙"; two!!.oneFourSelect = "丁"
            // oneSelect is true for odd i, so the materials read 详, 略, 详, 略, 详, which matches the
            // rows checked below.
            two!!.two = (1..5).map { i -> NarrateSevenData.Material().apply { oneEditString = "素材$i"; oneSelect = i % 2 == 1 } }.toMutableList()
            four!!.oneEdit = "情节"
            // Three plots, so two of them go beyond the first one shown in the layout.
            four!!.two = (1..3).map { i ->
                NarrateSevenData.Plot.empty().apply { one!!.twoString = "起$i"; two!!.twoString = "承$i"; three!!.twoString = "转$i"; four!!.twoString = "合$i" }
            }.toMutableList()
        }
        val activity = open(2, card)
        val left = activity.databind.layoutLeft!!
        val materials = left.liFiveOne
        val plots = left.liEight
        fun checkRows() {
            assertEquals(5, materials.childCount)
            assertEquals(3, plots.childCount)
            // Rows 3 and 4 are the materials beyond the first three.
            val rows = (3..4).map { texts(materials.getChildAt(it), R.id.tv_five_one_one, R.id.tv_five_one_wo) }
            assertEquals(listOf(listOf("略", "素材4"), listOf("详", "素材5")), rows)
            assertEquals(listOf("起3", "承3", "转3", "合3"), texts(plots.getChildAt(2), R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four))
        }
        assertEquals(listOf(View.VISIBLE), visibility(activity, R.id.layout_left))
        // The first three materials and the first plot are read through fixed ids from the layout
        // root.
        assertEquals(
            listOf("写人", "中心", "开头", "结尾", "甲", "乙", "丙", "丁", "详", "素材1", "略", "素材2", "详", "素材3",
                "情节", "起1", "承1", "转1", "合1"),
            texts(left.root, R.id.tv_li_one_one, R.id.tv_one_one, R.id.tv_two_one, R.id.tv_three_one,
                R.id.tv_four_one_one, R.id.tv_four_two, R.id.tv_four_three, R.id.tv_four_four,
                R.id.tv_five_one_one, R.id.tv_five_one_wo, R.id.tv_five_two_one, R.id.tv_five_two_two,
                R.id.tv_five_three_one, R.id.tv_five_three_two, R.id.tv_six_content,
                R.id.tv_seven_one_one, R.id.tv_seven_one_two, R.id.tv_seven_one_three, R.id.tv_seven_one_four))
        checkRows()

        left.view.performClick()
        assertEquals(listOf(View.GONE), visibility(activity, R.id.layout_left))
        // Closing leaves 3 material rows and 1 plot row, so reopening must bring them back to 5
        // and 3, not 7 and 5.
        assertEquals(listOf(3, 1), listOf(materials.childCount, plots.childCount))

        activity.databind.imgPopupLeft.performClick()
        checkRows()
    }

    @Test
    fun discussionCardShowsNonEmptyRowsOfTheLayeredStructureAndReopensWithoutDuplicates() {
        val card = DiscussSevenData().apply {
            one = DiscussSevenData.One().apply { fourString = "立意" }
            two = DiscussSevenData.Two().apply { threeString = "角度" }
            three = DiscussSevenData.Three().apply {
                threeOneList.add(row("论点", "甲", "", "乙"))
                // An empty row, which the card should not show.
                threeOneList.add(row(""))
                threeTwoList.add(row("证据", "丙"))
                threeThreeList.add(row("第二层"))
                // With twoBoolean set, the card shows the layered labels and the threeTwo text
                // "为何".
                twoBoolean = true
                threeTwo = "为何"
            }
        }
        val activity = open(1, card)
        val left = activity.databind.layoutLeftDiscuss
        fun checkRows() {
            // One row each: the empty row is dropped.
            assertEquals(listOf(1, 1, 1), listOf(left.liAddOne.childCount, left.liAddTwoOne.childCount, left.liAddThreeOne.childCount))
            val point = left.liAddOne.getChildAt(0)
            assertEquals(listOf("论点"), texts(point, R.id.tv_one))
            val subs = point.findViewById<ViewGroup>(R.id.li_add_one_one)
            // The empty sub between 甲 and 乙 is dropped.
            assertEquals(listOf("甲", "乙"), (0 until subs.childCount).flatMap { texts(subs.getChildAt(it), R.id.tv_one) })
            assertEquals(listOf("证据"), texts(left.liAddTwoOne.getChildAt(0), R.id.tv_one))
        }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            visibility(activity, R.id.layout_left_discuss, R.id.re_re_one, R.id.re_re_two, R.id.re_re_three))
        assertEquals(listOf("立意", "角度", "层进+并列", "是什么？：", "为何", "怎么办？："),
            texts(left.root, R.id.tv_one_one, R.id.tv_two_one, R.id.tv_three_two_one_tip,
                R.id.tv_three_one_one, R.id.tv_three_two_one, R.id.tv_three_three_one))
        checkRows()

        left.view.performClick()
        assertEquals(listOf(View.GONE), visibility(activity, R.id.layout_left_discuss))
        // Closing the discussion card clears all three lists to 0.
        assertEquals(listOf(0, 0, 0), listOf(left.liAddOne.childCount, left.liAddTwoOne.childCount, left.liAddThreeOne.childCount))

        activity.databind.imgPopupLeft.performClick()
        checkRows()
    }

    @Test
    fun contrastStructureHidesTheThirdBlockAndEmptyRows() {
        val card = DiscussSevenData().apply {
            one = DiscussSevenData.One()
            two = DiscussSevenData.Two()
            // twoBoolean is left unset here, which gives the contrast labels.
            three = DiscussSevenData.Three().apply {
                threeOneList.add(row("论点"))
                threeTwoList.add(row(""))
                threeThreeList.add(row("第二层"))
            }
        }
        val activity = open(1, card)
        val left = activity.databind.layoutLeftDiscuss
        activity.databind.imgPopupLeft.performClick() // reopened: its clear leaves one row each
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            visibility(activity, R.id.re_re_one, R.id.re_re_two, R.id.re_re_three))
        assertEquals(listOf("对照+并列", "正面如何？：", "反面如何？："),
            texts(left.root, R.id.tv_three_two_one_tip, R.id.tv_three_one_one, R.id.tv_three_two_one))
        // The empty row in threeTwoList is not added, and the hidden third block adds none.
        assertEquals(listOf(1, 0, 0), listOf(left.liAddOne.childCount, left.liAddTwoOne.childCount, left.liAddThreeOne.childCount))
    }

    @Test
    fun otherOrNoStyleToastsUnknownStyle() {
        // Style 3 and a missing style take the same path.
        for (style in listOf(3, null)) {
            val activity = open(style, NarrateSevenData().apply { initState() })
            assertEquals("未知文体类型", ShadowToast.getTextOfLatestToast())
            // Neither card opens.
            assertEquals(listOf(View.GONE, View.GONE), visibility(activity, R.id.layout_left, R.id.layout_left_discuss))
            // Resets the toast so the second iteration checks only its own toast.
            ShadowToast.reset()
        }
    }
}
