/*
 * Groups a start time, an Android Context, an UploadCallback and an RtcEngine2 behind one
 * read-only interface.
 */
package app.host

import android.content.Context
import app.upload.callback.UploadCallback
import app.rtc.RtcEngine2

interface HostEnvironment {
    val startTime: Long
    val context: Context
    val navigator: UploadCallback
    val mediaSession: RtcEngine2
}
