/*
 * Wallet error whose message is read from string resources whenever an instance is constructed.
 */
package com.lanlatix.weparty.wallet.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.wallet.export.R

class CurrencyNotSufficientError : DownloadError(
    msg = ResourceUtil.getString(R.string.wallet_gold_coin_not_enough)
)
