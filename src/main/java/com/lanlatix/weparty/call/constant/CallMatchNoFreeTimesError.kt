package com.lanlatix.weparty.call.constant

import resource.DownloadError

/**
 * 通话匹配免费匹配次数用完的异常
 */
class CallMatchNoFreeTimesError : DownloadError()
