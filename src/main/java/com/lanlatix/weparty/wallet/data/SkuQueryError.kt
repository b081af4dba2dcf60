/*
 * Keeps the result code of a failed product query as the error's downloadCode.
 */
package com.lanlatix.weparty.wallet.data

import resource.DownloadError

class SkuQueryError(resultCode: Int): DownloadError(
    downloadCode = resultCode
)
