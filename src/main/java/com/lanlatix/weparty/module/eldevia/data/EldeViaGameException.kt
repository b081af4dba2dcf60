/*
 * An ApiError whose message is the localized mic_grab_game_exception string resource.
 */
package com.lanlatix.weparty.module.eldevia.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class EldeViaGameException : ApiError(ResourceHelper.getString(R.string.mic_grab_game_exception))
