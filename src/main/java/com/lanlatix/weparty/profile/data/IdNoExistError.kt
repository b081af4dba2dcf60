/*
 * A DownloadError whose message is the localized id-does-not-exist string, resolved when the error
 * is built.
 */
package com.lanlatix.weparty.profile.data

import com.lanlatix.frame.aab.util.getString
import com.lanlatix.weparty.profile.R
import resource.DownloadError

class IdNoExistError : DownloadError(getString(R.string.profile_id_no_exist))
