/*
 * Passes the payment result code into the base error's downloadCode so it can be inspected later.
 */
package com.lanlatix.weparty.wallet.data

import resource.DownloadError

class PayError(resultCode: Int): DownloadError(
    downloadCode = resultCode
)
