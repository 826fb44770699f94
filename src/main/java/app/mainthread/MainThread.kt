/*
 * Posts a function to run later on the main thread's message queue.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper

object MainThread {
    fun runOnMainThread(func: () -> Unit) {
        // The function is always queued, even when the caller is already on the main thread.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post { func() }
    }
}
