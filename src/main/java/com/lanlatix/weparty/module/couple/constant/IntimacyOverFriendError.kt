/*
 * Error type carrying only the couple_friend_over message; no server code is passed to ApiError.
 */
package com.lanlatix.weparty.module.couple.constant

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class IntimacyOverFriendError : ApiError(ResourceHelper.getString(R.string.couple_friend_over))
