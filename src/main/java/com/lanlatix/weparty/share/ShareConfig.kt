/*
 * Implements the share framework's ShareConfig interface. Each getter returns either one of the
 * fixed private strings below or a value read from ShareModule or FilePath at the moment it is
 * called.
 */
package com.lanlatix.weparty.share

import com.lanlatix.frame.share.ShareConfig as IShareConfig
import com.lanlatix.frame.share.data.DynamicLinkType
import com.lanlatix.weparty.module.share.ShareModule
import com.lanlatix.weparty.storage.file.FilePath

class ShareConfig : IShareConfig {
    override fun buildLink(dynamicLinkType: DynamicLinkType): String = ShareModule.getShareTitle()

    /**
     * Returns an empty string when FilePath.shareImagePath is null.
     */
    override fun getDomain(): String = FilePath.shareImagePath ?: ""

    override fun getPath(): String {
        return numericAppId
    }


    override fun getPackageName() = packageName

    override fun getScheme(): String {
        return alternatePackageName
    }

    private val numericAppId = "YOUR_APP_STORE_ID"

    private val packageName = "share.app.example"

    private val alternatePackageName = "com.example.app"

}
