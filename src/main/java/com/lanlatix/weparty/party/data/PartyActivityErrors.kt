package com.lanlatix.weparty.party.data

import app.common.ApiError

/**
 * Maps the server's party errors to the screens' own: the create limit (on create only), a start time another of the
 * user's activities already takes, an edit that changes nothing. The codes are this project's (no file gives them).
 */
object PartyActivityErrors {

    const val CODE_CREATE_LIMIT = 4101
    const val CODE_TIME_REPEAT = 4102
    const val CODE_NOTHING_CHANGED = 4103

    fun wrap(error: ApiError, isCreate: Boolean = false): ApiError = when (error.serverCode) {
        CODE_CREATE_LIMIT -> if (isCreate) ActivityCreateLimitError() else error
        CODE_TIME_REPEAT -> ActivityCreateTimeRepeatError()
        CODE_NOTHING_CHANGED -> if (isCreate) error else ActivityNothingChangeError()
        else -> error
    }
}
