package com.lanlatix.weparty.call.constant

import resource.DownloadError

/**
 * 通话匹配无匹配机会的异常
 */
class CallMatchNoChanceToMatch : DownloadError()
