/*
 * ApiError whose message comes from R.string.wallet_no_allow_diamond_exchange_time, looked up at
 * each construction.
 */
package com.lanlatix.weparty.module.wallet.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class NoAllowDiamondExchangeTime : ApiError(ResourceHelper.getString(R.string.wallet_no_allow_diamond_exchange_time))
