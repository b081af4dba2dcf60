package com.lanlatix.weparty.account.constant

import resource.DownloadError

/**
 * 定义登陆相关错误
 */
class AccountNoRegisterError : DownloadError()
