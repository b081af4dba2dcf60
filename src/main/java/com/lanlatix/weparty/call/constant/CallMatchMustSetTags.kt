package com.lanlatix.weparty.call.constant

import resource.DownloadError

/**
 * 通话匹配必须设置标签的异常，标识必须设置标签
 */
class CallMatchMustSetTags : DownloadError()
