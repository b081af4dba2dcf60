package com.lanlatix.weparty.wallet.data

import download.DownloadError

/**
 * No code or message is passed; base-class defaults apply.
 */
class PayChannelUnKnowError: DownloadError()
