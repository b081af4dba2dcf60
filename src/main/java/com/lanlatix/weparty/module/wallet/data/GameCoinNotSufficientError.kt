/*
 * ApiError whose message comes from R.string.wallet_game_gold_coin_not_enough, read at each
 * construction.
 */
package com.lanlatix.weparty.module.wallet.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GameCoinNotSufficientError: ApiError(ResourceHelper.getString(R.string.wallet_game_gold_coin_not_enough))
