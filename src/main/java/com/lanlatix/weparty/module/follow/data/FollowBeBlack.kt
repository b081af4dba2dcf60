/*
 * Defines an API error whose message defaults to a localized string read at construction.
 */
package com.lanlatix.weparty.module.follow.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class FollowBeBlack(override val msg: String = ResourceHelper.getString(R.string.profile_follow_be_black)) : ApiError() {
}
