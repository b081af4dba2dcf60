package com.lanlatix.weparty.wallet.data

import download.DownloadError

/**
 * Passes no code or message; only the type tells it apart.
 */
class RechargeListEmptyError: DownloadError()
