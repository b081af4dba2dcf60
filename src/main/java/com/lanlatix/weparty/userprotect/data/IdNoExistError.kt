/*
 * Passes the localized user_protect_id_no_exist string resource to DownloadError when an instance
 * is constructed.
 */
package com.lanlatix.weparty.userprotect.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.userprotect.R

class IdNoExistError : DownloadError(ResourceUtil.getString(R.string.user_protect_id_no_exist))
