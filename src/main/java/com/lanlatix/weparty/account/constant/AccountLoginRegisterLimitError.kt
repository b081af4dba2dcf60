/*
 * Error type for hitting the registration limit, carrying localized resource text.
 */
package com.lanlatix.weparty.account.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.account.R

class AccountLoginRegisterLimitError : DownloadError(ResourceUtil.getString(R.string.account_register_limit))
