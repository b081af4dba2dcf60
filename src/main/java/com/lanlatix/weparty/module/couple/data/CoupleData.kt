/*
 * Holds default background image URLs for couple and friend cards, plus a property-by-property
 * check of whether two CoupleUserInfo values describe the same user.
 */
package com.lanlatix.weparty.module.couple.data

import app.common.lazyNone
import com.lanlatix.frame.oss.ossService

/**
 * Each default delegates to lazyNone with a block that turns a fixed storage path into a full URL
 * through ossService.
 */
val DEFAULT_CP_BG_CARD by lazyNone { ossService.getFullUrl("/big_img/cp/cp_card_bg_default.png") }
val DEFAULT_FRIEND_BG_CARD_EN by lazyNone { ossService.getFullUrl("/big_img/cp/friend_card_bg_default_v2_en.png") }
val DEFAULT_FRIEND_BG_CARD_AR by lazyNone { ossService.getFullUrl("/big_img/cp/friend_card_bg_default_v2_ar.png") }
val DEFAULT_CP_PERSONAL_AF by lazyNone { ossService.getFullUrl("/big_img/cp/cp_personal_af_1.png") }
val DEFAULT_CP_PAIR_AF by lazyNone { ossService.getFullUrl("/big_img/cp/cp_pair_af_1.png") }

/**
 * True only when all eight listed properties are equal; any other CoupleUserInfo properties are
 * not compared.
 */
fun CoupleUserInfo.isSameCoupleUser(other: CoupleUserInfo): Boolean {
    return intimacyId == other.intimacyId && uid == other.uid && sid == other.sid && name == other.name &&
            avatar == other.avatar && createTime == other.createTime && exp == other.exp && level == other.level
}
