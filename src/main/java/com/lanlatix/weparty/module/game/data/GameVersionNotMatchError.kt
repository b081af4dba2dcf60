/*
 * API error whose message is the game_version_not_match_error string resource.
 */
package com.lanlatix.weparty.module.game.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GameVersionNotMatchError :
    ApiError(ResourceHelper.getString(R.string.game_version_not_match_error))
