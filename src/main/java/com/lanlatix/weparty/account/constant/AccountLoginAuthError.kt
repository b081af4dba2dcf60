package com.lanlatix.weparty.account.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.account.R

/**
 * 定义三方授权错误
 */
class AccountLoginAuthError : DownloadError(ResourceUtil.getString(R.string.account_auth_error))
