/*
 * Error carrying the localized message for a family member limit being reached.
 */
package com.lanlatix.weparty.family.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.family.R

internal class FamilyMemberLimitError : DownloadError(ResourceUtil.getString(R.string.family_member_limit))
