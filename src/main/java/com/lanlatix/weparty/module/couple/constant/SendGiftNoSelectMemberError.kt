/*
 * Error type carrying only the couple_send_gift_error message, with no server code passed.
 */
package com.lanlatix.weparty.module.couple.constant

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class SendGiftNoSelectMemberError : ApiError(ResourceHelper.getString(R.string.couple_send_gift_error))
