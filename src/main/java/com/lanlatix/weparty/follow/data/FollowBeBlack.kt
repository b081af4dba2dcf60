/*
 * Error type whose default message is the profile_follow_be_black string resource, looked up at
 * each construction.
 */
package com.lanlatix.weparty.follow.data

import resource.BaseError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.follow.export.R

internal class FollowBeBlack(override val msg: String = ResourceUtil.getString(R.string.profile_follow_be_black)) : BaseError()
