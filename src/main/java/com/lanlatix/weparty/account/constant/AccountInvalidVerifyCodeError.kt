/*
 * Error type for an invalid verification code, carrying localized resource text.
 */
package com.lanlatix.weparty.account.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.account.R

class AccountInvalidVerifyCodeError : DownloadError(ResourceUtil.getString(R.string.account_invalid_verify_code))
