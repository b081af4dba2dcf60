/*
 * Supplies default OSS URLs for couple and friend card art, each resolved lazily through the
 * imported getOssService, and a content comparison for CoupleInfo.
 */
package com.lanlatix.weparty.couple.data

import app.common.lazyFactory
import com.lanlatix.frame.oss.getOssService

val DEFAULT_CP_BG_CARD by lazyFactory { getOssService().getObjectUrl("/big_img/cp/cp_card_bg_default.png") }
/**
 * The default friend card has separate _en and _ar images, and nothing in this file chooses
 * between them.
 */
val DEFAULT_FRIEND_BG_CARD_EN by lazyFactory { getOssService().getObjectUrl("/big_img/cp/friend_card_bg_default_v2_en.png") }
val DEFAULT_FRIEND_BG_CARD_AR by lazyFactory { getOssService().getObjectUrl("/big_img/cp/friend_card_bg_default_v2_ar.png") }
val DEFAULT_CP_PERSONAL_AF by lazyFactory { getOssService().getObjectUrl("/big_img/cp/cp_personal_af_1.png") }
val DEFAULT_CP_PAIR_AF by lazyFactory { getOssService().getObjectUrl("/big_img/cp/cp_pair_af_1.png") }

/**
 * Returns true only when all eight listed fields match by ==; any other CoupleInfo field is left
 * out of the comparison.
 */
fun CoupleInfo.isSameContent(other: CoupleInfo): Boolean {
    return cardBg == other.cardBg && level == other.level && type == other.type
            && pairAf == other.pairAf && personalAf == other.personalAf
            && intimacy == other.intimacy && stage == other.stage && onlineNotify == other.onlineNotify
}
