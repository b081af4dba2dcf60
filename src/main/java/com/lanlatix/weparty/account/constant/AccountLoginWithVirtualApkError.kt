/*
 * Error type for logging in from a virtual APK, carrying localized resource text.
 */
package com.lanlatix.weparty.account.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.account.R

class AccountLoginWithVirtualApkError : DownloadError(ResourceUtil.getString(R.string.account_login_virtual_apk))
