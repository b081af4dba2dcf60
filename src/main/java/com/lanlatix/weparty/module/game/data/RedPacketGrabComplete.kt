/*
 * API error created with no message, using ApiError's no-argument constructor.
 */
package com.lanlatix.weparty.module.game.data

import app.common.ApiError

class RedPacketGrabComplete : ApiError()
