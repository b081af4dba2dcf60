/*
 * ApiError that wraps a Throwable and exposes it through its exception property.
 */
package com.lanlatix.frame.download.constant

import app.common.ApiError

class DownloadSaveRenameError(override val exception: Throwable) : ApiError()
