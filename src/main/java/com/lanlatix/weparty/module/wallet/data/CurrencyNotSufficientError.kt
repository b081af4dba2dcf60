/*
 * ApiError whose message is looked up from R.string.wallet_gold_coin_not_enough each time one is
 * constructed.
 */
package com.lanlatix.weparty.module.wallet.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class CurrencyNotSufficientError: ApiError(ResourceHelper.getString(R.string.wallet_gold_coin_not_enough))
