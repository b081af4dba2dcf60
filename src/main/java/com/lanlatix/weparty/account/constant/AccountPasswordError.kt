package com.lanlatix.weparty.account.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.account.R

/**
 * 定义登陆相关错误
 */
class AccountPasswordError : DownloadError(ResourceUtil.getString(R.string.account_password_error))
