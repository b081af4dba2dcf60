package com.lanlatix.weparty.account.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.account.R

/**
 * 定义账户服务的错误处理。
 */
class AccountServerExceptionError : DownloadError(ResourceUtil.getString(R.string.account_server_exception))
