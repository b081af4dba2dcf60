package roulettedata

import app.common.ApiError
import resource.DownloadError

/** A roulette call's error as the roulette views show it: a DownloadError keeps its own, any other its message. */
fun ApiError.toDownloadError(): DownloadError = this as? DownloadError ?: DownloadError(msg)
