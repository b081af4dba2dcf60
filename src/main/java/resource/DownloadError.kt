package resource

import app.common.ApiError

/**
 * A download or load that failed, with its message, its code or the exception that stopped it.
 */
open class DownloadError(
    msg: String = "",
    throwable: Throwable? = null,
    downloadCode: Int = 0
) : ApiError(msg, downloadCode, exception = throwable)
