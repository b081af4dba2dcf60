/*
 * Download error that carries a given throwable and also hands it to DownloadError.
 */
package com.lanlatix.weparty.skin.data

import resource.DownloadError

class SkinSaveRenameError(
    override val exception: Throwable,
) : DownloadError(throwable = exception)
