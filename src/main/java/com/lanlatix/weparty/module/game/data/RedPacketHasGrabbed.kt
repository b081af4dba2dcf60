/*
 * An ApiError subtype built with the localized game_red_packet_has_grabbed string from
 * ResourceHelper.
 */
package com.lanlatix.weparty.module.game.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class RedPacketHasGrabbed: ApiError(
    ResourceHelper.getString(R.string.game_red_packet_has_grabbed)
)
