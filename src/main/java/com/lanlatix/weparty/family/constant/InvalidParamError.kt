/*
 * Error carrying the app-wide invalid content message, taken from the app's resources rather than
 * the family module's.
 */
package com.lanlatix.weparty.family.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R

internal class InvalidParamError : DownloadError(ResourceUtil.getString(R.string.common_invalid_content))
