/*
 * Error carrying the localized message that the family does not exist.
 */
package com.lanlatix.weparty.family.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.family.R

internal class NotExistFamilyError : DownloadError(ResourceUtil.getString(R.string.family_not_exist))
