package com.landezo.fullcomposition

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.landezo.fullcomposition.app.adapter.recyclerview.MaterialSelectAdapter
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.data.respone.composition.CompositionDataPageBean
import com.landezo.fullcomposition.app.data.seven.discuss.DiscussSevenData
import com.landezo.fullcomposition.app.data.seven.narrate.NarrateSevenData
import com.landezo.fullcomposition.app.my.NewCompositionWriteActivity
import com.landezo.fullcomposition.constants.Constants
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultListener
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultSub
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.CompositionServer
import java.nio.file.Paths

/** The server stand-in, started once on a free port; [use] points the app's setting at it. */
object TestServer {
    val server: CompositionServer by lazy { CompositionServer(0, Paths.get("stubs/server/data.json")).apply { start() } }

    fun use() {
        DataSubscribe.baseUrl = "http://localhost:${server.port}"
    }
}

/** Runs the main looper, delayed messages included, until [done] holds; fails after 5 s. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }
}

/** Takes screens that a test opened off the event bus (the writing screens never leave it). */
fun unregister(vararg subscribers: Any) {
    for (s in subscribers) if (EventBus.getDefault().isRegistered(s)) EventBus.getDefault().unregister(s)
}

/** Opens the writing activity with [bean] (as a saved text is reopened) and [type]. */
fun writeActivity(bean: CompositionBean?, type: Int = 2): NewCompositionWriteActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), NewCompositionWriteActivity::class.java).putExtra("type", type)
    if (bean != null) intent.putExtra("bean", bean)
    return Robolectric.buildActivity(NewCompositionWriteActivity::class.java, intent).setup().get()
}

/** Taps a screen's save [button] and waits for the toast that answers it. */
fun saved(button: View) {
    val n = ShadowToast.shownToastCount()
    button.performClick()
    waitUntil { ShadowToast.shownToastCount() > n }
}

/** The user's saved texts of [articleType], newest first, read through the server's compositionList. */
fun savedTexts(articleType: Int): List<CompositionBean> {
    var answer: String? = null
    val query = JSONObject().put("userId", Constants.userInfoStore.id).put("materialLevelType", 2)
        .put("articleType", articleType).put("size", 100).put("current", 1)
    DataSubscribe.requstTwo("compositionList", "composition", query, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
        override fun onSuccess(result: String) { answer = result }
        override fun onFault(errorMsg: String) { answer = errorMsg }
    }))
    waitUntil { answer != null }
    return Gson().fromJson(JSONObject(answer!!).getString("data"), CompositionDataPageBean::class.java).composition!!.records!!.map { it!! }
}

/** The texts of the TextViews [ids] under [root] (the first match of each). */
fun texts(root: View, vararg ids: Int) = ids.map { root.findViewById<TextView>(it).text.toString() }

/** Sets the shared state that the writing screens read, and points the app at the server. */
fun freshState() {
    TestServer.use()
    Constants.LITTLESTYLE = 2
    Constants.SAVECENTRIALCONTENTLIST = ""
    Constants.narrate = NarrateSevenData()
    Constants.discuss = DiscussSevenData()
    Constants.homeBiLiHeight = 0
    Constants.homeEditHeight = 0
    Constants.homeEditContentHeight = 0
    Constants.userInfoStore.id = 1
}

/** Runs what the main looper holds now (layout included). */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper for a while, so that answers to requests sent by now have come. */
fun settle() = repeat(30) {
    Thread.sleep(10)
    idle()
}

/** Types [s] at the cursor, as the keyboard would. */
fun type(et: EditText, s: String) {
    et.text.insert(et.selectionStart, s)
}

/** Scrolls [rv] up a little, then to its bottom, as a user's swipe would. */
fun toBottom(rv: RecyclerView) {
    rv.scrollBy(0, -50)
    rv.scrollBy(0, 100000)
}

/** The editor rows that are laid out, top to bottom. */
fun rows(rv: RecyclerView): List<EditText> =
    (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<EditText>(R.id.et_content) }

fun texts(rv: RecyclerView) = rows(rv).map { it.text.toString() }

/** The ids of the records that the popup's list holds. */
fun ids(rv: RecyclerView) = (rv.adapter as MaterialSelectAdapter).list.map { it!!.id }

/** The tappable chip named [name] in the filter panel. */
fun chip(panel: View, name: String): View {
    val found = ArrayList<View>()
    panel.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT)
    val tv = found.first { (it as TextView).text == name }
    return if (tv.hasOnClickListeners()) tv else tv.parent as View
}

/** Collects the strings posted on the event bus while it is registered. */
class Posts {
    val got = ArrayList<String>()

    @Subscribe
    fun on(s: String) {
        got.add(s)
    }
}
