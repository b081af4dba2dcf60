package com.lanlatix.weparty.account.constant

import resource.DownloadError

/**
 * 定义三方授权错误
 */
class AccountLoginAuthCancelError : DownloadError()
