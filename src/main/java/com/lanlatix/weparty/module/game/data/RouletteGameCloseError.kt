package com.lanlatix.weparty.module.game.data

import app.common.ApiError

/** A roulette call's refusal that GameErrorMapper tells apart by type (no message of its own shows in the code). */
class RouletteGameCloseError : ApiError()
