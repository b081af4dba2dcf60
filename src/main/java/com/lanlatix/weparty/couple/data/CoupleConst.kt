/*
 * Holds the couple feature's asset tables: an OSS URL prefix, lists of bare file names for card
 * backgrounds, pair and personal af images, level medals and online-notify decorations, and two
 * lists of CoupleGradient values built from color resources. Every list has exactly six entries,
 * so any lookup by index has to stay within 0 to 5. The URL prefix goes through lazyFactory, while
 * the color lists call ResourceUtil.getColor as soon as this file's top-level properties are first
 * initialized.
 */
package com.lanlatix.weparty.couple.data

import app.common.lazyFactory
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R

/**
 * The block is handed to lazyFactory instead of running inline, so App.instance is not touched
 * while this file initializes; the path ends with a slash, and the lists below hold bare names
 * with no leading slash.
 */
val CP_DEFAULT_URL_PREFIX by lazyFactory { App.instance.getOssService().getObjectUrl("/big_img/cp/") }
/**
 * The file type depends on the index here: entries 0 to 2 are .png and entries 3 to 5 are .svga.
 */
val cpCardBgs = listOf(
    "cp_card_bg_1.png",
    "cp_card_bg_2.png",
    "cp_card_bg_3.png",
    "cp_card_bg_4.svga",
    "cp_card_bg_5.svga",
    "cp_card_bg_6.svga",
)
val friendCardBgs = listOf(
    "friend_card_bg_1.png",
    "friend_card_bg_2.png",
    "friend_card_bg_3.png",
    "friend_card_bg_4.png",
    "friend_card_bg_5.png",
    "friend_card_bg_6.png",
)
val cpPersonalAfs = listOf(
    "cp_personal_af_1.png",
    "cp_personal_af_2.png",
    "cp_personal_af_3.png",
    "cp_personal_af_4.png",
    "cp_personal_af_5.png",
    "cp_personal_af_6.png",
)
val cpPairAfs = listOf(
    "cp_pair_af_1.png",
    "cp_pair_af_2.png",
    "cp_pair_af_3.png",
    "cp_pair_af_4.png",
    "cp_pair_af_5.png",
    "cp_pair_af_6.png",
)
val cpLevelMedals = listOf(
    "cp_level_medal_1.png",
    "cp_level_medal_2.png",
    "cp_level_medal_3.png",
    "cp_level_medal_4.png",
    "cp_level_medal_5.png",
    "cp_level_medal_6.png",
)
/**
 * Each CoupleGradient gets two colors from ResourceUtil.getColor plus the same third argument, 90,
 * which all six entries share.
 */
val cpBgGradients = listOf(
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFFFF3F5),
        ResourceUtil.getColor(R.color.color_FFFFF1F3),
        90
    ),
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFFEF6FF),
        ResourceUtil.getColor(R.color.color_FFF8EDFF),
        90
    ),
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFFAF1FF),
        ResourceUtil.getColor(R.color.color_FFEBE5FF),
        90
    ),
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFF9F0FF),
        ResourceUtil.getColor(R.color.color_FFF8E2FF),
        90
    ),
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFFFF0F9),
        ResourceUtil.getColor(R.color.color_FFFFE3F3),
        90
    ),
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFFFF5FA),
        ResourceUtil.getColor(R.color.color_FFFFE5F4),
        90
    ),
)
/**
 * A second set of six gradients with the same argument layout and the same 90 as cpBgGradients.
 */
val cpAccentGradients = listOf(
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFFF97A7),
        ResourceUtil.getColor(R.color.color_FFFF6B7C),
        90
    ),
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_D9F286FF),
        ResourceUtil.getColor(R.color.color_FFB84BFF),
        90
    ),
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFBE55F6),
        ResourceUtil.getColor(R.color.color_FF7955FF),
        90
    ),
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFCD4FFF),
        ResourceUtil.getColor(R.color.color_FFE352FF),
        90
    ),
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFFF70C1),
        ResourceUtil.getColor(R.color.color_FFFF6AB2),
        90
    ),
    CoupleGradient(
        ResourceUtil.getColor(R.color.color_FFFF5F6C),
        ResourceUtil.getColor(R.color.color_FFFF5991),
        90
    ),
)
val cpOnlineNotifyDecos = listOf(
    "cp_online_notify_deco_1.png",
    "cp_online_notify_deco_2.png",
    "cp_online_notify_deco_3.png",
    "cp_online_notify_deco_4.png",
    "cp_online_notify_deco_5.png",
    "cp_online_notify_deco_6.png",
)
/**
 * The same six friend card names as friendCardBgs, each with _v2 inserted before the extension;
 * both lists stay defined.
 */
val friendCardBgsV2 = listOf(
    "friend_card_bg_1_v2.png",
    "friend_card_bg_2_v2.png",
    "friend_card_bg_3_v2.png",
    "friend_card_bg_4_v2.png",
    "friend_card_bg_5_v2.png",
    "friend_card_bg_6_v2.png",
)
