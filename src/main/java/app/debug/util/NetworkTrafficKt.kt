/*
 * Sums this app's received and sent bytes and formats a byte count as B, KB or MB with one
 * decimal.
 */
package app.debug.util

import android.net.TrafficStats
import android.os.Process
import java.text.DecimalFormat

fun getTotalTrafficBytes(): Long =
    TrafficStats.getUidRxBytes(Process.myUid()) +
            TrafficStats.getUidTxBytes(Process.myUid())

fun formatBytes(bytes: Long): String {
    val df = DecimalFormat("#.0")
    return when {
        // The comparison is strict, so exactly 1048576 bytes prints as 1024.0 KB.
        bytes > 1024 * 1024 -> "${df.format(bytes / 1024f / 1024f)} MB"
        bytes > 1024 -> "${df.format(bytes / 1024f)} KB"
        else -> "$bytes B"
    }
}
