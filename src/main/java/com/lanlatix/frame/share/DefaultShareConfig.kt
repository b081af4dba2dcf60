/*
 * Implements ShareConfig with a fixed empty string for every value and for every link that
 * buildLink returns.
 */
package com.lanlatix.frame.share

import com.lanlatix.frame.share.data.DynamicLinkType

class DefaultShareConfig : ShareConfig {
    override fun getDomain(): String {
        return domain
    }

    override fun getScheme(): String {
        return scheme
    }

    override fun getPackageName(): String {
        return packageName
    }

    override fun getPath(): String {
        return path
    }

    override fun buildLink(dynamicLinkType: DynamicLinkType): String {
        return ""
    }

    @JvmField
    val domain: String = ""

    @JvmField
    val packageName: String = ""

    @JvmField
    val scheme: String = ""

    @JvmField
    val path: String = ""
}
