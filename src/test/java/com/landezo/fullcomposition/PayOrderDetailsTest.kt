/*
 * Runs PayOrderDetailsActivity under Robolectric on a 360 x 640 dp screen, with videoId 7,
 * videoStep 2 and a chosen group in the intent. Loads whose outcome the tests control go to a
 * local HttpServer bound to a free port. DataSubscribe.baseUrl is pointed at that server, and
 * TestServer.use() is called again in finally. Helpers turn the screen into plain values: scroll
 * offsets measured against the tab bar's bottom, the two bars' alpha, the highlighted tab as 1, 2
 * or 0, and counts from MobclickAgent.EVENTS. The results DataSubscribe posts to the main looper
 * land when idle() or waitUntil lets that looper run.
 */
package com.landezo.fullcomposition

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import com.landezo.fullcomposition.app.pay.PayOrderActivity
import com.landezo.fullcomposition.app.pay.PayOrderDetailsActivity
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.constants.UmengAccountConstants
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import com.sun.net.httpserver.HttpServer
import com.umeng.analytics.MobclickAgent
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch

/** The course details screen on the server stand-in, on a phone-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class PayOrderDetailsTest {
    /**
     * Runs before every test; tests that move baseUrl call it again in their finally.
     */
    @Before
    fun server() = TestServer.use()

    private fun open(group: Int): ActivityController<PayOrderDetailsActivity> {
        // The group number picks videoGroupId and the strings url<group> and pic<group>, so group
        // 2 gives "url2" and "pic2", which the buy test expects to be passed on.
        val intent = Intent(RuntimeEnvironment.getApplication(), PayOrderDetailsActivity::class.java)
            .putExtra("videoId", 7).putExtra("videoStep", 2).putExtra("videoGroupId", group)
            .putExtra("videoUrl", "url$group").putExtra("videoPicture", "pic$group")
        return Robolectric.buildActivity(PayOrderDetailsActivity::class.java, intent).setup()
    }

    /** Opens the group's course and waits until its last row is laid out. */
    private fun loaded(group: Int): PayOrderDetailsActivity = open(group).get().also { a ->
        waitUntil { a.adapter.itemCount > 1 && a.linearLayoutManager.findViewByPosition(a.adapter.itemCount - 1) != null }
    }

    /**
     * Runs everything queued on the main looper, including DataSubscribe's posted results and
     * layout passes after a scroll.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The scroll offset at which the section [id] of the first row meets the bottom of the tab bar. */
    private fun reach(a: PayOrderDetailsActivity, id: Int) =
        a.linearLayoutManager.findViewByPosition(0)!!.findViewById<View>(id).top - a.databind.liFrame.bottom

    private fun scroll(a: PayOrderDetailsActivity, y: Int) {
        a.databind.nestedScrollView.scrollTo(0, y)
        idle()
        // A scroll clamped by short content fails here, so no check silently runs at a different
        // offset.
        assertEquals(y, a.databind.nestedScrollView.scrollY)
    }

    /**
     * Each alpha is 0f while the bars are hidden and 1f while they show.
     */
    private fun bars(a: PayOrderDetailsActivity) = listOf(a.databind.frame!!.alpha, a.databind.liFrame.alpha)

    /** The highlighted tab: 1 or 2 when bar, image and both colours agree, else 0. */
    private fun tab(a: PayOrderDetailsActivity): Int {
        val d = a.databind
        val blue = a.resources.getColor(R.color.text_color_blue)
        val grey = a.resources.getColor(R.color.black_cc)
        val one = listOf(d.imgOne.visibility, d.imgTwo.visibility, d.tvOne.currentTextColor, d.tvTwo.currentTextColor)
        // All four values must agree: imgOne VISIBLE, imgTwo GONE, tvOne blue and tvTwo grey give
        // 1; any mixture, such as both images visible, gives 0.
        return when (one) {
            listOf(View.VISIBLE, View.GONE, blue, grey) -> 1
            listOf(View.GONE, View.VISIBLE, grey, blue) -> 2
            else -> 0
        }
    }

    /**
     * An event never sent counts as 0, so a baseline taken before the first send still works.
     */
    private fun events(id: String) = MobclickAgent.EVENTS[id] ?: 0

    @Test
    fun loadFillsTheListAndPriceBehindALoadingDialog() {
        val a = open(2).get()
        // The loading dialog is checked right after setup(), before the answer arrives.
        val dialog = ShadowDialog.getLatestDialog()
        assertSame(a.dialog, dialog)
        waitUntil { a.adapter.itemCount > 1 && a.linearLayoutManager.findViewByPosition(2) != null }
        // Filling the list also dismisses the dialog.
        assertFalse(dialog.isShowing)
        assertEquals("购买: ￥29.9", a.databind.tvBuy.text.toString())
        // One header row plus the two chapter rows of group 2.
        assertEquals(3, a.adapter.itemCount)
        val head = a.linearLayoutManager.findViewByPosition(0)!!
        assertNotNull(head.findViewById(R.id.view_course_info_tip))
        assertNotNull(head.findViewById(R.id.view_chapter_info_tip))
        val rows = (1..2).map { a.linearLayoutManager.findViewByPosition(it)!!.findViewById<TextView>(R.id.tv_title).text.toString() }
        assertEquals(listOf("议论文论点提炼", "议论文论据选用"), rows)
    }

    /** A one-line server that answers [body] to every request once [gate] is open. */
    private fun answering(body: String, gate: CountDownLatch = CountDownLatch(0)) = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { ex ->
            gate.await()
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        // Port 0 let the system pick a free port; tests read it back through address.port.
        start()
    }

    @Test
    fun anAnswerThatComesAfterTheScreenClosedIsTakenWithoutItsDialog() {
        val gate = CountDownLatch(1)
        val late = answering("""{"code":0,"data":[{"title":"x","parentVideoMoney":9.9}]}""", gate)
        // Set before open, because requstTwo builds the URL when it is called.
        DataSubscribe.baseUrl = "http://localhost:${late.address.port}"
        try {
            val c = open(1)
            c.pause().stop().destroy()
            // Destroying the screen before the answer arrives leaves the activity without a
            // dialog.
            assertNull(c.get().dialog)
            gate.countDown()
            // data leaves "[]" only once the late answer is applied, so the answer is still taken
            // after destroy.
            waitUntil { c.get().data != "[]" }
        } finally {
            late.stop(0)
            TestServer.use()
        }
    }

    @Test
    fun emptyRefusedOrFailedLoadKeepsPriceAndListAndBuyDoesNothing() {
        // The stand-in never refuses the screen's request, so a one-line server answers code 500.
        val refusing = answering("""{"code":500,"msg":"拒绝","data":[{"title":"x","parentVideoMoney":9.9}]}""")
        // The port is free and then closed, so connecting there is refused and the load ends in
        // onError.
        val closedPort = ServerSocket(0).use { it.localPort }
        val bought = events(UmengAccountConstants.VIDEO_BUY)
        try {
            // Three failing loads in order: group 3 on the current baseUrl, a server answering
            // code 500 in a 200 response, and the closed port. The null case must come first,
            // before baseUrl is moved.
            for ((url, group) in listOf(null to 3, "http://localhost:${refusing.address.port}" to 1, "http://localhost:$closedPort" to 1)) {
                if (url != null) DataSubscribe.baseUrl = url
                val a = open(group).get()
                val dialog = a.dialog!!
                // Every failure path must still dismiss the loading dialog.
                waitUntil { !dialog.isShowing }
                assertEquals("购买", a.databind.tvBuy.text.toString())
                // Only the header row remains.
                assertEquals(1, a.adapter.itemCount)
                a.databind.tvBuy.performClick()
                assertNull(shadowOf(a).nextStartedActivity)
            }
        } finally {
            refusing.stop(0)
            TestServer.use()
        }
        // None of the three buy clicks sent a VIDEO_BUY event.
        assertEquals(bought, events(UmengAccountConstants.VIDEO_BUY))
    }

    @Test
    fun scrollShowsTheBarsAtCourseInfoAndMovesTheHighlightPastChapters() {
        val a = loaded(1)
        val one = reach(a, R.id.view_course_info_tip)
        val two = reach(a, R.id.view_chapter_info_tip)
        // Course info must sit strictly above the chapter section, otherwise the offsets below
        // would not be distinct.
        assertTrue(one in 1 until two)
        assertEquals(listOf(0f, 0f), bars(a))
        scroll(a, one - 1)
        assertEquals(listOf(0f, 0f), bars(a))
        // The bars appear exactly at the course info offset, one pixel later than the previous
        // check.
        scroll(a, one)
        assertEquals(listOf(1f, 1f), bars(a))
        assertEquals(1, tab(a))
        scroll(a, two)
        assertEquals(1, tab(a))
        // The highlight moves only once the scroll passes two; at two itself it stays on tab 1.
        scroll(a, two + 1)
        assertEquals(2, tab(a))
        // Scrolling back moves the highlight back.
        scroll(a, two - 1)
        assertEquals(1, tab(a))
        scroll(a, one - 1)
        assertEquals(listOf(0f, 0f), bars(a))
    }

    @Test
    fun tabsWorkOnlyWhileTheBarsShowScrollToTheirSectionAndHoldTheHighlightASecond() {
        val a = loaded(1)
        val d = a.databind
        val one = reach(a, R.id.view_course_info_tip)
        val two = reach(a, R.id.view_chapter_info_tip)
        d.liTwo.performClick()
        idle()
        assertEquals(1, tab(a))
        // Before the bars show, a tab click neither scrolls nor changes the default highlight of
        // tab 1.
        assertEquals(0, d.nestedScrollView.scrollY)

        scroll(a, one)
        d.liTwo.performClick()
        // The scroll to the section may be animated, so the test waits for the exact offset.
        waitUntil { d.nestedScrollView.scrollY == two }
        assertEquals(2, tab(a))
        // Where the tab bar ends on screen, the chapter section begins.
        val barBottom = IntArray(2).also { d.liFrame.getLocationInWindow(it) }[1] + d.liFrame.height
        val chapter = a.linearLayoutManager.findViewByPosition(0)!!.findViewById<View>(R.id.view_chapter_info_tip)
        assertEquals(barBottom, IntArray(2).also { chapter.getLocationInWindow(it) }[1])
        // one + 1 is below two, so without the hold the highlight would return to tab 1.
        scroll(a, one + 1)
        assertEquals(2, tab(a))

        d.liOne.performClick()
        waitUntil { d.nestedScrollView.scrollY == one }
        assertEquals(1, tab(a))
        // two + 1 would normally highlight tab 2, but tab 1 was just clicked and its hold is still
        // in force.
        scroll(a, two + 1)
        assertEquals(1, tab(a))
        // Real time passes so that the one-second hold expires.
        Thread.sleep(1000)
        // Uses a new offset because scrolling to the current position reports no scroll change.
        scroll(a, two + 2)
        assertEquals(2, tab(a))

        d.tvBuy.performClick()
        assertEquals(PayOrderActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun buySendsTheStyleEventAndOpensPaymentWithTheOrder() {
        val a = loaded(2)
        try {
            // Each style maps to its own event: 2 sends VIDEO_BUY and 1 sends VIDEO_BUY_DISCCUSS.
            for ((style, event) in listOf(2 to UmengAccountConstants.VIDEO_BUY, 1 to UmengAccountConstants.VIDEO_BUY_DISCCUSS)) {
                Constants.LITTLESTYLE = style
                val sent = events(event)
                a.databind.tvBuy.performClick()
                assertEquals(sent + 1, events(event))
                val pay = shadowOf(a).nextStartedActivity
                assertEquals(PayOrderActivity::class.java.name, pay.component!!.className)
                val videos = JSONArray(pay.getStringExtra("data"))
                // The ids 4 and 5 come from the course data loaded for group 2.
                assertEquals(listOf(4, 5), (0 until videos.length()).map { videos.getJSONObject(it).getInt("id") })
                assertEquals(listOf(7, 2, 2), listOf("videoId", "videoGroupId", "videoStep").map { pay.getIntExtra(it, 0) })
                assertEquals(listOf("url2", "pic2"), listOf(pay.getStringExtra("videoUrl"), pay.getStringExtra("videoPicture")))
            }
        } finally {
            // Put back to 2, the value StepCardTest also sets, so other tests start from it.
            Constants.LITTLESTYLE = 2
        }
        // Opening payment does not mark the user as paid.
        assertFalse(Constants.userInfoStore.paid)
    }

    /** Sets the navigation bar of Robolectric's system UI (package-private) and returns the one it had. */
    private fun navigationBar(behavior: Any): Any {
        // SystemUi is package-private, so it is reached only through reflection with
        // setAccessible.
        val ui = Class.forName("org.robolectric.shadows.SystemUi")
        fun call(name: String, vararg types: Class<*>) = ui.getDeclaredMethod(name, *types).apply { isAccessible = true }
        // A static method, hence the null receiver.
        val display = call("systemUiForDefaultDisplay").invoke(null)
        val old = call("getNavigationBarBehavior").invoke(display)
        // The nested enum's binary name needs the $ separator.
        call("setNavigationBarBehavior", Class.forName("org.robolectric.shadows.SystemUi\$NavigationBarBehavior")).invoke(display, behavior)
        // The previous behaviour is returned so the caller can restore it in finally.
        return old
    }

    @Test
    fun backClosesOnlyWhileTheBarsShowAndPaddingFollowsTheNavigationBar() {
        // The static enum constant is read by reflection as well.
        val buttons = Class.forName("org.robolectric.shadows.SystemUi").getDeclaredField("THREE_BUTTON_NAVIGATION").apply { isAccessible = true }.get(null)
        val old = navigationBar(buttons)
        try {
            val c = open(1)
            val a = c.get()
            idle()
            val bar = a.window.decorView.rootWindowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
            // With three-button navigation the window gets a real bottom inset.
            assertTrue(bar > 0)
            assertEquals(bar, a.databind.liAll.paddingBottom)
            a.window.insetsController!!.hide(WindowInsets.Type.navigationBars())
            idle()
            // The padding is seen at 0 only after pause and resume.
            c.pause().resume()
            idle()
            assertEquals(0, a.databind.liAll.paddingBottom)

            waitUntil { a.linearLayoutManager.findViewByPosition(3) != null }
            val back = a.databind.frame!!.findViewById<View>(R.id.li_back)
            back.performClick()
            // With the bars hidden, back is ignored.
            assertFalse(a.isFinishing)
            scroll(a, reach(a, R.id.view_course_info_tip))
            back.performClick()
            // Once the bars show, the same back view closes the screen.
            assertTrue(a.isFinishing)
        } finally {
            // Restores the navigation bar for the tests that follow.
            navigationBar(old)
        }
    }
}
