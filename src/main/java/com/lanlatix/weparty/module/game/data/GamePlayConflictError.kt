/*
 * API error whose caller-supplied message also overrides the inherited msg property.
 */
package com.lanlatix.weparty.module.game.data

import app.common.ApiError

class GamePlayConflictError(
    override val msg: String
) : ApiError(msg)
