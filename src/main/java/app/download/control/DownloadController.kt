/*
 * Frame event interface that takes a URL and receives ApiError failures.
 */
package app.download.control

import app.common.ApiError
import com.lanlatix.frame.frame.FrameEvent

interface DownloadController : FrameEvent {
    fun setUrl(url: String)
    fun onError(error: ApiError)
}
