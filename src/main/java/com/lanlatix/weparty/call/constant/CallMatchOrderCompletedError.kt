package com.lanlatix.weparty.call.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.call.R

/**
 * 通话匹配订单已结束的异常
 */
class CallMatchOrderCompletedError : DownloadError(ResourceUtil.getString(R.string.call_match_order_completed))
