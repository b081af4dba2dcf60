package viewclick

import android.os.SystemClock
import android.view.View

/**
 * Runs the action when the view is tapped `times` times in a row, each tap within `interval` ms of the one before;
 * a slower tap starts the count again. The counts are ours: the callers name none.
 */
fun View.onContinuousClick(times: Int = 5, interval: Long = 500L, action: () -> Unit) {
    var count = 0
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.uptimeMillis()
        count = if (now - lastClick <= interval) count + 1 else 1
        lastClick = now
        if (count >= times) {
            count = 0
            action()
        }
    }
}
