/*
 * A DownloadError whose message is read from the theme_add_in_valid_user string resource when
 * constructed.
 */
package com.lanlatix.weparty.theme.data

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.theme.R

class AddThemeInvalidUserError : DownloadError(
    ResourceUtil.getString(
        R.string.theme_add_in_valid_user
    )
)
