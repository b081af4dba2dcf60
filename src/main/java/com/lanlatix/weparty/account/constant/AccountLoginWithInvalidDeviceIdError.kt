/*
 * Error type for logging in with an invalid device ID, carrying localized resource text.
 */
package com.lanlatix.weparty.account.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.account.R

class AccountLoginWithInvalidDeviceIdError : DownloadError(ResourceUtil.getString(R.string.account_login_with_invalid_device_id))
