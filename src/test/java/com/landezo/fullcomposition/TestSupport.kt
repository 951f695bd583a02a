package com.landezo.fullcomposition

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.landezo.fullcomposition.app.data.respone.composition.CompositionBean
import com.landezo.fullcomposition.app.my.NewCompositionWriteActivity
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

/** Opens the writing activity with [bean], as a saved text is reopened. */
fun writeActivity(bean: CompositionBean): NewCompositionWriteActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), NewCompositionWriteActivity::class.java).putExtra("bean", bean)
    return Robolectric.buildActivity(NewCompositionWriteActivity::class.java, intent).setup().get()
}

/** The texts of the TextViews [ids] under [root] (the first match of each). */
fun texts(root: View, vararg ids: Int) = ids.map { root.findViewById<TextView>(it).text.toString() }
