/*
 * Gathers asset references for the family feature: drawable id lists for owner and car-entry
 * icons, plus full remote URLs for SVGA animations and a video. The URLs are resolved from
 * relative paths through the OSS service when the object is first initialized. The medal URLs are
 * also grouped into an index-ordered list.
 */
package app.family.resource

import com.lanlatix.frame.oss.getOssService
import com.lanlatix.weparty.R

/**
 * A getter, so getOssService() runs again on every read instead of being cached.
 */
private val ossService get() = getOssService()
/**
 * Private shorthand that forwards to getFullUrl.
 */
private fun com.lanlatix.frame.oss.OssService.getUrl(path: String) = getFullUrl(path)

object FamilyResources {
    // Five entries, so valid indexes are 0 to 4; for example, index 2 gives
    // family_detail_owner_ic_2.
    val OWNER_ICONS = listOf(
        R.drawable.family_detail_owner_ic_0,
        R.drawable.family_detail_owner_ic_1,
        R.drawable.family_detail_owner_ic_2,
        R.drawable.family_detail_owner_ic_3,
        R.drawable.family_detail_owner_ic_4,
    )

    val CAR_ENTER_EFFECT_ICONS = listOf(
        R.drawable.family_car_enter_effect_ic_0,
        R.drawable.family_car_enter_effect_ic_1,
        R.drawable.family_car_enter_effect_ic_2,
        R.drawable.family_car_enter_effect_ic_3,
        R.drawable.family_car_enter_effect_ic_4,
    )

    val MEDAL_LEVEL_0_SVGA = ossService.getUrl("/family/family_member_medal_level_0.svga")

    val MEDAL_LEVEL_1_SVGA = ossService.getUrl("/family/family_member_medal_level_1.svga")

    val MEDAL_LEVEL_2_SVGA = ossService.getUrl("/family/family_member_medal_level_2.svga")

    val MEDAL_LEVEL_3_SVGA = ossService.getUrl("/family/family_member_medal_level_3.svga")

    val MEDAL_LEVEL_4_SVGA = ossService.getUrl("/family/family_member_medal_level_4.svga")

    // Relies on the five level vals above already holding their URLs, because object properties
    // initialize in declaration order.
    val MEDAL_SVGAS = listOf(
        MEDAL_LEVEL_0_SVGA,
        MEDAL_LEVEL_1_SVGA,
        MEDAL_LEVEL_2_SVGA,
        MEDAL_LEVEL_3_SVGA,
        MEDAL_LEVEL_4_SVGA,
    )

    val SQUARE_HEADER_VIDEO = ossService.getUrl("/family/family_square_header_750_394.mp4")

    // These paths sit under /big_img rather than /family.
    val MONTH_RANK_TOP1_SVGA = ossService.getUrl("/big_img/family/family_month_rank_top1.svga")

    val MONTH_RANK_TOP2_SVGA = ossService.getUrl("/big_img/family/family_month_rank_top2.svga")

    val MONTH_RANK_TOP3_SVGA = ossService.getUrl("/big_img/family/family_month_rank_top3.svga")

    // Day and week banners use _v2 files while month banners do not.
    val TASK_BANNER_TOP1_DAY = ossService.getUrl("/big_img/family/family_detail_task_banner_top1_day_v2.svga")

    val TASK_BANNER_TOP2_DAY = ossService.getUrl("/big_img/family/family_detail_task_banner_top2_day_v2.svga")

    val TASK_BANNER_TOP3_DAY = ossService.getUrl("/big_img/family/family_detail_task_banner_top3_day_v2.svga")

    val TASK_BANNER_TOP1_WEEK = ossService.getUrl("/big_img/family/family_detail_task_banner_top1_week_v2.svga")

    val TASK_BANNER_TOP2_WEEK = ossService.getUrl("/big_img/family/family_detail_task_banner_top2_week_v2.svga")

    val TASK_BANNER_TOP3_WEEK = ossService.getUrl("/big_img/family/family_detail_task_banner_top3_week_v2.svga")

    val TASK_BANNER_TOP1_MONTH = ossService.getUrl("/big_img/family/family_detail_task_banner_top1_month.svga")

    val TASK_BANNER_TOP2_MONTH = ossService.getUrl("/big_img/family/family_detail_task_banner_top2_month.svga")

    val TASK_BANNER_TOP3_MONTH = ossService.getUrl("/big_img/family/family_detail_task_banner_top3_month.svga")
}
