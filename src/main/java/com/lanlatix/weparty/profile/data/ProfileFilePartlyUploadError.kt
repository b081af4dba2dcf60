/*
 * A DownloadError carrying the localized message that a file upload only partly succeeded.
 */
package com.lanlatix.weparty.profile.data

import com.lanlatix.frame.aab.util.getString
import com.lanlatix.weparty.profile.R
import resource.DownloadError

class ProfileFilePartlyUploadError : DownloadError(getString(R.string.profile_file_partly_upload_fail))
