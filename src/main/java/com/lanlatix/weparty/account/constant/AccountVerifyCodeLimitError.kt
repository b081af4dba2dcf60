/*
 * Error type for reaching the verification code limit, carrying localized resource text.
 */
package com.lanlatix.weparty.account.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.account.R

class AccountVerifyCodeLimitError : DownloadError(ResourceUtil.getString(R.string.account_verfiy_code_limit))
