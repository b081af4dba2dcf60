/*
 * Error type whose message is the localized repeated-time string, fetched when each instance is
 * built.
 */
package com.lanlatix.weparty.party.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.party.R

class ActivityCreateTimeRepeatError : DownloadError(
    ResourceUtil.getString(R.string.party_select_create_time_repeat)
)
