/*
 * Builds share image URLs from the app's OSS service and maps share sources to numeric codes. Each
 * URL is computed once, on first read, and the invite image is picked by the current app language.
 */
package com.lanlatix.weparty.share.data

import com.lanlatix.frame.locale.language.LanguageManager
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.weparty.App

/**
 * The lazy body runs on the first read of .value, so App.instance must be usable by then, not at
 * class load.
 */
val META_IMAGE_URL = lazy {
    App.instance.getOssService().getFullUrl("/share/fb_link.png")
}

val SHARE_USER_INVITE_IMAGE_URL_AR = lazy {
    App.instance.getOssService().getFullUrl("/share/share_user_invite_ar.png")
}

val SHARE_USER_INVITE_IMAGE_URL_EN = lazy {
    App.instance.getOssService().getFullUrl("/share/share_user_invite_en.png")
}

val SHARE_USER_INVITE_IMAGE_URL_CN = lazy {
    App.instance.getOssService().getFullUrl("/share/share_user_invite_cn.png")
}

fun getSourceCode(source: ShareLinkSource): Int {
    return when(source) {
        ShareLinkSource.BigSupportInvite -> 41
        else -> 1
    }
}

fun getSourceCodeByName(source: String): Int {
    // Unknown names fall back to 1, the same code every source except BigSupportInvite gets, so
    // "room_share" and "xyz" both yield 1.
    val linkSource = ShareLinkSource.getShareLink(source) ?: return 1
    return getSourceCode(linkSource)
}

val metaImageUrl: String get() = META_IMAGE_URL.value

val shareUserInviteImageUrlAr: String get() = SHARE_USER_INVITE_IMAGE_URL_AR.value

val shareUserInviteImageUrlEn: String get() = SHARE_USER_INVITE_IMAGE_URL_EN.value

val shareUserInviteImageUrlCn: String get() = SHARE_USER_INVITE_IMAGE_URL_CN.value

/**
 * Compares against the Arabic and simplified Chinese language codes; any other language, such as
 * French, gets the English image.
 */
val shareUserInviteImageUrl: String get() = getLanguageManager().getCurrentLanguage().let {
    when (it) {
        LanguageManager.arabic().language -> shareUserInviteImageUrlAr
        LanguageManager.simplifiedChinese().language -> shareUserInviteImageUrlCn
        else -> shareUserInviteImageUrlEn
    }
}
