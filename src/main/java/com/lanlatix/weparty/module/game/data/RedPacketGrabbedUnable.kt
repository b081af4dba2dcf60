/*
 * An ApiError subtype for a red packet that cannot be grabbed.
 */
package com.lanlatix.weparty.module.game.data

import app.common.ApiError

class RedPacketGrabbedUnable: ApiError()
