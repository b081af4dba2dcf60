/*
 * ApiError whose message is read from the download_off_error_tip string resource each time one is
 * constructed.
 */
package com.lanlatix.frame.download.constant

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.download.R
import app.common.ApiError

class DownloadResOffError : ApiError(
    ResourceHelper.getString(R.string.download_off_error_tip)
)
