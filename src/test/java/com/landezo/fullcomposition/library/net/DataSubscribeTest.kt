/*
 * Sends a findVideoInfo request through DataSubscribe to a CompositionServer on loopback. It
 * checks that the listener gets the answer, or a fault once the server is stopped, and that it is
 * called on the main looper. setUp starts the server and points DataSubscribe.baseUrl at it,
 * keeping the old value. tearDown puts that value back and stops the server unless a test already
 * has. The listener records what it got and which looper ran it, and each test waits until either
 * result is set.
 */
package com.landezo.fullcomposition.library.net

import android.os.Looper
import com.landezo.fullcomposition.waitUntil
import com.landezo.fullcomposition.library.net.subscribe.DataSubscribe
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultListener
import com.landezo.fullcomposition.library.net.utils.OnSuccessAndFaultSub
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.CompositionServer
import java.nio.file.Paths

/** The network path: DataSubscribe -> the stand-in server -> the listener on the main thread. */
@RunWith(RobolectricTestRunner::class)
class DataSubscribeTest {
    private lateinit var server: CompositionServer
    /**
     * Lets a test that stops the server itself keep tearDown from stopping it a second time.
     */
    private var serverRunning = false
    private lateinit var oldBaseUrl: String

    private var success: String? = null
    private var fault: String? = null
    private var onMainThread = false

    private val listener = object : OnSuccessAndFaultListener {
        override fun onSuccess(result: String) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
            success = result
        }

        override fun onFault(errorMsg: String) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
            fault = errorMsg
        }
    }

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back through server.port.
        server = CompositionServer(0, Paths.get("stubs/server/data.json"))
        server.start()
        serverRunning = true
        oldBaseUrl = DataSubscribe.baseUrl
        DataSubscribe.baseUrl = "http://localhost:${server.port}"
    }

    @After
    fun tearDown() {
        DataSubscribe.baseUrl = oldBaseUrl
        if (serverRunning) server.stop()
    }

    private fun findVideoInfo() {
        val json = JSONObject()
        json.put("userId", 1)
        json.put("videoGroupId", 1)
        // The server's video call requires both userId and videoGroupId and returns the videos of
        // that group.
        DataSubscribe.requstTwo("findVideoInfo", "video", json, OnSuccessAndFaultSub(listener))
    }

    @Test
    fun answerReachesOnSuccessOnMainThread() {
        findVideoInfo()
        waitUntil { success != null || fault != null }

        assertNull(fault)
        assertNotNull(success)
        assertTrue("onSuccess ran off the main thread", onMainThread)
        val answer = JSONObject(success!!)
        // The server sets code 0 only when a call succeeds; failures carry 400, 404 or 405 with a
        // msg.
        assertEquals(0, answer.getInt("code"))
        val videos = answer.getJSONArray("data")
        assertTrue(videos.length() > 0)
        assertEquals(1, videos.getJSONObject(0).getInt("videoGroupId"))
    }

    @Test
    fun stoppedServerGivesOnFault() {
        // Stopped before the request, so the connection fails and the listener must get onFault.
        server.stop()
        serverRunning = false

        findVideoInfo()
        waitUntil { success != null || fault != null }

        assertNull(success)
        assertNotNull(fault)
        assertTrue(fault!!.isNotEmpty())
        assertTrue("onFault ran off the main thread", onMainThread)
    }
}
