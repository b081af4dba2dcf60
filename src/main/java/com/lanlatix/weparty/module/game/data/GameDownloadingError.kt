/*
 * API error reusing the game_downloading_tips string as its message text.
 */
package com.lanlatix.weparty.module.game.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GameDownloadingError : ApiError(ResourceHelper.getString(R.string.game_downloading_tips))
