/*
 * Error type carrying only the couple_repeat_invite message, with no server code passed.
 */
package com.lanlatix.weparty.module.couple.constant

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class InviteRepeatError : ApiError(ResourceHelper.getString(R.string.couple_repeat_invite))
