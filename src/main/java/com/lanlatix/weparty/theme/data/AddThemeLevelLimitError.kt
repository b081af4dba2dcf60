package com.lanlatix.weparty.theme.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R

/**
 * 添加主题等级上限错误
 *
 */
class AddThemeLevelLimitError : DownloadError(
    ResourceUtil.getString(
        R.string.theme_add_level_limit
    )
)
