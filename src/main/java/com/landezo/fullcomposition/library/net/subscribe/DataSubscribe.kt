// The app's requests: POSTs a JSON body to $baseUrl/$module/$method and delivers the answer text
// to the subscriber on the main thread.
package com.landezo.fullcomposition.library.net.subscribe

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.Flow

/**
 * Each request runs on a worker thread, and its outcome comes back to the subscriber through the
 * main looper.
 */
object DataSubscribe {
    /** The server's base address. */
    @JvmStatic
    var baseUrl: String = System.getProperty("composition.server", "http://localhost:8765")

    /**
     * Two daemon threads, so at most two posts run at once and later requests wait in the queue.
     */
    private val executor = Executors.newFixedThreadPool(2) { r -> Thread(r, "DataSubscribe").apply { isDaemon = true } }

    @Suppress("UNCHECKED_CAST")
    fun <T> requstTwo(method: String, module: String, json: JSONObject, sub: Flow.Subscriber<T>) {
        // The URL and body are fixed here on the caller's thread, so a later change to baseUrl or
        // to json does not alter a request already made.
        val url = "$baseUrl/$module/$method"
        val body = json.toString().toByteArray(Charsets.UTF_8)
        executor.execute {
            // runCatching turns any throw from post, such as a refused connection or the
            // IOException for status 400 or more, into a failed result.
            val result = runCatching { post(url, body) }
            Handler(Looper.getMainLooper()).post {
                // Success gives onNext and then onComplete, while failure gives onError alone.
                result.fold({ sub.onNext(it as T); sub.onComplete() }, { sub.onError(it) })
            }
        }
    }

    private fun post(url: String, body: ByteArray): String {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.connectTimeout = 10_000
            conn.readTimeout = 30_000
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            conn.outputStream.use { it.write(body) }
            // Reading responseCode completes the exchange, and for statuses of 400 and above the
            // body is never read.
            val status = conn.responseCode
            if (status >= 400) throw IOException("HTTP $status from $url")
            return conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            conn.disconnect()
        }
    }
}
