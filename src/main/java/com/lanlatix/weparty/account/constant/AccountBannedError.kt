/*
 * Banned-account login error whose localized text is filled with the given reason and ban time.
 */
package com.lanlatix.weparty.account.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.account.R

class AccountBannedError(reason: String, banTime: String) : DownloadError(ResourceUtil.getString(R.string.account_login_banned, reason, banTime))
