package com.lanlatix.weparty.theme.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R

/**
 * 添加主题时间上限错误
 *
 */
class AddThemeTimeLimitError : DownloadError(
    ResourceUtil.getString(
        R.string.theme_add_time_limit
    )
)
