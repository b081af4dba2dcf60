package com.lanlatix.weparty.theme.data

import resource.DownloadError

/**
 * 主题保存重命名失败
 */
class ThemeSaveRenameError : DownloadError()
