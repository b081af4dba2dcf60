/*
 * Passes a failed pay-channel setup result code into the base error's downloadCode.
 */
package com.lanlatix.weparty.wallet.data

import resource.DownloadError

class PayChannelSetupError(resultCode: Int): DownloadError(
    downloadCode = resultCode
)
