/*
 * Like the insufficient-currency error, it takes only a message, fetched from string resources at
 * construction.
 */
package com.lanlatix.weparty.wallet.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.wallet.export.R

class NoAllowDiamondExchangeTime: DownloadError(
    msg = ResourceUtil.getString(R.string.wallet_no_allow_diamond_exchange_time)
)
