/*
 * API error built with the game_not_exist_error string resource as its message.
 */
package com.lanlatix.weparty.module.game.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GameNotExistError : ApiError(ResourceHelper.getString(R.string.game_not_exist_error))
