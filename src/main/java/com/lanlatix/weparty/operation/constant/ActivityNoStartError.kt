/*
 * Download error whose message is the localized operation_activity_no_start string, read when each
 * instance is built.
 */
package com.lanlatix.weparty.operation.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.operation.R

class ActivityNoStartError : DownloadError(
    ResourceUtil.getString(R.string.operation_activity_no_start)
)
