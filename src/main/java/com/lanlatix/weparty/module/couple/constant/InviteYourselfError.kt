/*
 * Error type carrying only the couple_invite_self message, with no server code passed.
 */
package com.lanlatix.weparty.module.couple.constant

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class InviteYourselfError : ApiError(ResourceHelper.getString(R.string.couple_invite_self))
