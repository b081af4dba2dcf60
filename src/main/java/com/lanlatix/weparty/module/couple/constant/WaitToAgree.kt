/*
 * Error type pairing the couple_repeat_invite message with the WAIT_TO_AGREE server code, resolved
 * per instance.
 */
package com.lanlatix.weparty.module.couple.constant

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.network.data.ServerCode

class WaitToAgree : ApiError(ResourceHelper.getString(R.string.couple_repeat_invite), ServerCode.WAIT_TO_AGREE.code)
