/*
 * Opens each entry screen under Robolectric and checks its first visible state, with
 * TestServer.use() run before every test. Writing screens and the writing fragment are passed to
 * unregister when the test ends.
 */
package com.landezo.fullcomposition

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.landezo.fullcomposition.app.MainActivity
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.fragment.composition.new_.NewCompositionWriteFragment
import com.landezo.fullcomposition.app.my.NewCompositionWriteActivity
import com.landezo.fullcomposition.app.pay.PayOrderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each start opens its first screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun server() = TestServer.use()

    @Test
    fun launcherShowsTheWritingScreen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The launcher places the writing fragment in fl_write.
        val write = activity.supportFragmentManager.findFragmentById(R.id.fl_write) as NewCompositionWriteFragment
        assertEquals("请输入标题", write.databind.etTitle.hint.toString())
        // The step page stays hidden at launch.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fl_step).visibility)
        unregister(write)
        controller.pause().stop().destroy() // the step page and the launcher leave the event bus
    }

    @Test
    fun writeActivityWithoutExtras() {
        val activity = Robolectric.buildActivity(NewCompositionWriteActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.databind.etTitle.visibility)
        // With no bean the content list holds one empty string, that is one blank row.
        assertEquals(listOf(""), activity.adapterContent.list)
        unregister(activity)
    }

    @Test
    fun writeActivityShowsItsBean() {
        val bean = CompositionBean()
        bean.title = "春天"
        bean.content = "第一行\n第二行"
        val intent = Intent(RuntimeEnvironment.getApplication(), NewCompositionWriteActivity::class.java).putExtra("bean", bean)
        val activity = Robolectric.buildActivity(NewCompositionWriteActivity::class.java, intent).setup().get()
        // The bean's content has two lines separated by \n, so the test waits until two rows are
        // laid out.
        waitUntil { activity.databind.recyclerViewEt.childCount >= 2 }
        assertEquals("春天", activity.databind.etTitle.text.toString())
        val rows = (0..1).map { activity.databind.recyclerViewEt.getChildAt(it).findViewById<EditText>(R.id.et_content).text.toString() }
        // Each line fills its own row, in order.
        assertEquals(listOf("第一行", "第二行"), rows)
        unregister(activity)
    }

    @Test
    fun payDetailsLoadsItsCourse() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PayOrderDetailsActivity::class.java)
            .putExtra("videoId", 1).putExtra("videoStep", 1).putExtra("videoGroupId", 1)
            .putExtra("videoUrl", "u").putExtra("videoPicture", "p")
        val activity = Robolectric.buildActivity(PayOrderDetailsActivity::class.java, intent).setup().get()
        waitUntil { activity.adapter.itemCount > 1 }
        // Group 1 is priced 19.9, while PayOrderDetailsTest sees 29.9 for group 2.
        assertEquals("购买: ￥19.9", activity.databind.tvBuy.text.toString())
    }
}
