package com.lanlatix.weparty.account.data

import resource.DownloadError

/**
 * 定义账户服务的错误处理。
 */
class AccountNotLoginError : DownloadError()
