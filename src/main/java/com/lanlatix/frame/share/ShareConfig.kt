/*
 * Supplies the link domain, scheme, package name and path, and builds a link for each
 * DynamicLinkType.
 */
package com.lanlatix.frame.share

import com.lanlatix.frame.share.data.DynamicLinkType

interface ShareConfig {
    fun buildLink(dynamicLinkType: DynamicLinkType): String
    fun getDomain(): String
    fun getScheme(): String
    fun getPackageName(): String
    fun getPath(): String
}
