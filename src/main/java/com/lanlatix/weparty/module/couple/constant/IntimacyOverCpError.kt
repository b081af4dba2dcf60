/*
 * Error type pairing the couple_over message, resolved when each instance is built, with the
 * INTIMACY_OVER_CP server code.
 */
package com.lanlatix.weparty.module.couple.constant

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.network.data.ServerCode

class IntimacyOverCpError : ApiError(ResourceHelper.getString(R.string.couple_over), ServerCode.INTIMACY_OVER_CP.code)
