/*
 * Maps ranking-badge inputs to Android string, layout and drawable resource IDs, and builds remote
 * URLs for anniversary badge animations and images. Most lookups take an integer type, where 0 and
 * 1 pick specific variants and every other value, negatives included, falls to a third branch.
 * Rank lookups switch over all five Top entries with no else branch. The URL builders pick a
 * relative path by type, add a suffix from getRtlSuffix or getLanguageCode, and resolve it through
 * the app's OSS service. The object keeps no state, so each call reads the current locale, ROM
 * check and clock again.
 */
package app.rank.badge

import app.locale.LocaleManagerHolder
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.rank.resource.Top

/**
 * Stateless singleton, so its functions can be called from anywhere with no setup or call order.
 */
object RankBadgeHelper {

    /**
     * 获取排名标题资源ID（Top1-Top5）
     */
    fun getRankTitleRes(rank: Top): Int {
        // This when has no else branch, so a new Top entry stops compilation until it is mapped
        // here.
        return when (rank) {
            Top.TOP1 -> R.string.rank_top_1
            Top.TOP2 -> R.string.rank_top_2
            Top.TOP3 -> R.string.rank_top_3
            Top.TOP4 -> R.string.rank_top_4
            Top.TOP5 -> R.string.rank_top_5
        }
    }

    /**
     * 获取简短周期字符串资源ID（D/W/M）
     */
    fun getShortPeriodStringRes(type: Int): Int {
        // The type convention here is 0 for day, 1 for week and anything else for month; for
        // example, type 2 or -1 both give the month string.
        return when (type) {
            0 -> R.string.rank_s_day
            1 -> R.string.rank_s_week
            else -> R.string.rank_s_month
        }
    }

    /**
     * 获取周期字符串资源ID（Day/Week/Month）
     */
    fun getPeriodStringRes(type: Int): Int {
        return when (type) {
            0 -> R.string.rank_day
            1 -> R.string.rank_week
            else -> R.string.rank_month
        }
    }

    /**
     * 获取周期副词字符串资源ID（Daily/Weekly/Monthly）
     */
    fun getPeriodAdverbStringRes(type: Int): Int {
        // Uses the same type convention as getPeriodStringRes, but returns the adverb form instead
        // of the noun.
        return when (type) {
            0 -> R.string.rank_daily
            1 -> R.string.rank_weekly
            else -> R.string.rank_monthly
        }
    }

    /**
     * 获取当前时间往前推一个周期后的时间（毫秒）
     */
    fun getPreviousPeriodStartMillis(type: Int): Long {
        // Calendar.getInstance starts from the current moment in the default time zone. The result
        // is that moment moved back one unit, not the start of the previous period. For example,
        // type 1 gives the same weekday and clock time seven days earlier.
        val calendar = java.util.Calendar.getInstance()
        when (type) {
            0 -> calendar.add(java.util.Calendar.DAY_OF_YEAR, -1) // 上一天
            1 -> calendar.add(java.util.Calendar.WEEK_OF_YEAR, -1) // 上一周
            else -> calendar.add(java.util.Calendar.MONTH, -1) // 上一月
        }
        // Converts the Calendar to epoch milliseconds through its Date.
        return calendar.time.time
    }

    /**
     * 获取资源用的语言代码，不在支持列表中时回退为英文
     */
    fun getLanguageCode(): String {
        // Null if either the holder instance or its tag is null; null is not in the list, so that
        // case falls back to English.
        val localCode = LocaleManagerHolder.getInstance()?.languageTag
        // 语言集
        val supportedLanguages = listOf(
            Language.AR.code,
            Language.BN.code,
            Language.HI.code,
            Language.ID.code,
            Language.TH.code,
            Language.TL.code,
            Language.TR.code,
            Language.UR.code,
            Language.VI.code
        )
        // The match is exact string equality, so a tag that differs from a listed code in any
        // character, such as an added region part, falls back to English. Passing this check means
        // localCode was non-null, so the !! below cannot throw.
        return if (localCode in supportedLanguages) {
            localCode!!
        } else {
            Language.EN.code
        }
    }

    /**
     * 获取RTL（从右到左）布局下缀
     */
    fun getRtlSuffix(): String {
        // The "_rtl" suffix depends only on ScreenUtil.isSpecialRom(); otherwise the empty string
        // keeps the base file name, so type 3 gives either mark_anniversary_room.svga or
        // mark_anniversary_room_rtl.svga.
        return if (ScreenUtil.isSpecialRom()) {
            "_rtl"
        } else {
            ""
        }
    }

    /**
     * 获取周年活动SVGA路径
     */
    fun getAnniversarySvgaPath(type: Int): String? {
        // Only types 3 to 11 have an animation; 0 to 2 and every other value give null, so callers
        // must handle a null URL.
        val path = when (type) {
            3 -> "/anniversary/mark_anniversary_room${getRtlSuffix()}.svga" // 房间周年活动
            4 -> "/anniversary/mark_anniversary_gift${getRtlSuffix()}.svga" // 礼物周年活动
            5 -> "/anniversary/mark_anniversary_charge${getRtlSuffix()}.svga" // 充值周年活动
            6 -> "/anniversary/mark_anniversary_cp${getRtlSuffix()}.svga" // CP周年活动
            7 -> "/anniversary/mark_annual_recharge${getRtlSuffix()}.svga" // 新充值周年活动
            8 -> "/anniversary/mark_annual_gift${getRtlSuffix()}.svga" // 新礼物周年活动
            9 -> "/anniversary/mark_annual_cp${getRtlSuffix()}.svga" // 新CP周年活动
            10 -> "/anniversary/mark_annual_game${getRtlSuffix()}.svga" // 游戏周年活动
            11 -> "/anniversary/mark_annual_room${getRtlSuffix()}.svga" // 新房间周年活动
            else -> null
        }
        // The let runs only for a non-null path, so unknown types never reach the OSS service;
        // getFullUrl turns the relative path into a full URL.
        return path?.let { App.instance.getOssService().getFullUrl(it) }
    }

    /**
     * 获取周年活动PNG路径
     */
    fun getAnniversaryPngPath(type: Int): String? {
        // Image names end with an underscore and the language code. An unsupported locale gets the
        // Language.EN code, so each type always has one fallback image name.
        val path = when (type) {
            // Only the matching branch runs, so getLanguageCode is evaluated once per call even
            // though it appears in every branch.
            3 -> "/anniversary/mark_anniversary_room_${getLanguageCode()}.png" // 房间周年活动
            4 -> "/anniversary/mark_anniversary_gift_${getLanguageCode()}.png" // 礼物周年活动
            5 -> "/anniversary/mark_anniversary_charge_${getLanguageCode()}.png" // 充值周年活动
            6 -> "/anniversary/mark_anniversary_cp_${getLanguageCode()}.png" // CP周年活动
            7 -> "/anniversary/mark_annual_recharge_${getLanguageCode()}.png" // 新充值周年活动
            8 -> "/anniversary/mark_annual_gift_${getLanguageCode()}.png" // 新礼物周年活动
            9 -> "/anniversary/mark_annual_cp_${getLanguageCode()}.png" // 新CP周年活动
            10 -> "/anniversary/mark_annual_game_${getLanguageCode()}.png" // 游戏周年活动
            11 -> "/anniversary/mark_annual_room_${getLanguageCode()}.png" // 新房间周年活动
            else -> null
        }
        return path?.let { App.instance.getOssService().getFullUrl(it) }
    }

    /**
     * 获取上一周期字符串资源ID
     */
    fun getLastPeriodStringRes(type: Int): Int {
        // Same 0 day, 1 week, else month convention as the other period lookups.
        return when (type) {
            0 -> R.string.rank_last_day
            1 -> R.string.rank_last_week
            else -> R.string.rank_last_month
        }
    }

    /**
     * 获取排名布局资源ID
     */
    fun getRankLayoutRes(rank: Top): Int {
        // Exhaustive over Top like getRankTitleRes, giving a separate layout for each of the five
        // ranks.
        return when (rank) {
            Top.TOP1 -> R.layout.rank_layout_mark_top1
            Top.TOP2 -> R.layout.rank_layout_mark_top2
            Top.TOP3 -> R.layout.rank_layout_mark_top3
            Top.TOP4 -> R.layout.rank_layout_mark_top4
            Top.TOP5 -> R.layout.rank_layout_mark_top5
        }
    }

    /**
     * 获取排名徽章资源ID
     * @param type 类型：0=派对榜, 1=送礼榜, 其他=明星榜
     * @param rank 排名
     * @param isChat 为true时取聊天徽章，否则取小徽章
     */
    fun getRankBadgeRes(type: Int, rank: Top, isChat: Boolean): Int {
        // isChat picks the badge family, rank picks the per-rank function, and type is passed
        // through unchanged to choose the list variant.
        return if (isChat) {
            when (rank) {
                Top.TOP1 -> getChatTop1Badge(type)
                Top.TOP2 -> getChatTop2Badge(type)
                Top.TOP3 -> getChatTop3Badge(type)
                Top.TOP4 -> getChatTop4Badge(type)
                Top.TOP5 -> getChatTop5Badge(type)
            }
        } else {
            when (rank) {
                Top.TOP1 -> getSmallTop1Badge(type)
                Top.TOP2 -> getSmallTop2Badge(type)
                Top.TOP3 -> getSmallTop3Badge(type)
                Top.TOP4 -> getSmallTop4Badge(type)
                Top.TOP5 -> getSmallTop5Badge(type)
            }
        }
    }

    /**
     * 获取聊天排名徽章资源ID
     */
    fun getChatTop1Badge(type: Int): Int {
        // Badge type convention: 0 for party, 1 for gifters, and any other value for star, so type
        // 2 gives the topstar chat badge.
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_chat_top1
            1 -> R.drawable.rank_top5_topgifters_mark_chat_top1
            else -> R.drawable.rank_top5_topstar_mark_chat_top1
        }
    }

    /**
     * Same type mapping as getChatTop1Badge, for the second-place chat badge.
     */
    fun getChatTop2Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_chat_top2
            1 -> R.drawable.rank_top5_topgifters_mark_chat_top2
            else -> R.drawable.rank_top5_topstar_mark_chat_top2
        }
    }

    /**
     * Same type mapping, for the third-place chat badge.
     */
    fun getChatTop3Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_chat_top3
            1 -> R.drawable.rank_top5_topgifters_mark_chat_top3
            else -> R.drawable.rank_top5_topstar_mark_chat_top3
        }
    }

    /**
     * Same type mapping, for the fourth-place chat badge.
     */
    fun getChatTop4Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_chat_top4
            1 -> R.drawable.rank_top5_topgifters_mark_chat_top4
            else -> R.drawable.rank_top5_topstar_mark_chat_top4
        }
    }

    /**
     * Same type mapping, for the fifth-place chat badge.
     */
    fun getChatTop5Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_chat_top5
            1 -> R.drawable.rank_top5_topgifters_mark_chat_top5
            else -> R.drawable.rank_top5_topstar_mark_chat_top5
        }
    }

    /**
     * 获取小徽章资源ID
     */
    fun getSmallTop1Badge(type: Int): Int {
        // The small family mirrors the chat family, with the same 0 party, 1 gifters, else star
        // mapping.
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_small_top1
            1 -> R.drawable.rank_top5_topgifters_mark_small_top1
            else -> R.drawable.rank_top5_topstar_mark_small_top1
        }
    }

    /**
     * Second-place small badge, same type mapping.
     */
    fun getSmallTop2Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_small_top2
            1 -> R.drawable.rank_top5_topgifters_mark_small_top2
            else -> R.drawable.rank_top5_topstar_mark_small_top2
        }
    }

    /**
     * Third-place small badge, same type mapping.
     */
    fun getSmallTop3Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_small_top3
            1 -> R.drawable.rank_top5_topgifters_mark_small_top3
            else -> R.drawable.rank_top5_topstar_mark_small_top3
        }
    }

    /**
     * Fourth-place small badge, same type mapping.
     */
    fun getSmallTop4Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_small_top4
            1 -> R.drawable.rank_top5_topgifters_mark_small_top4
            else -> R.drawable.rank_top5_topstar_mark_small_top4
        }
    }

    /**
     * Fifth-place small badge, same type mapping.
     */
    fun getSmallTop5Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_small_top5
            1 -> R.drawable.rank_top5_topgifters_mark_small_top5
            else -> R.drawable.rank_top5_topstar_mark_small_top5
        }
    }

    /**
     * 获取大徽章资源ID
     */
    fun getTop1Badge(type: Int): Int {
        // getRankBadgeRes chooses only between the chat and small families, so callers needing
        // these large badges select the getTopNBadge function by rank themselves.
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_top1
            1 -> R.drawable.rank_top5_topgifters_mark_top1
            else -> R.drawable.rank_top5_topstar_mark_top1
        }
    }

    /**
     * Second-place large badge, same type mapping.
     */
    fun getTop2Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_top2
            1 -> R.drawable.rank_top5_topgifters_mark_top2
            else -> R.drawable.rank_top5_topstar_mark_top2
        }
    }

    /**
     * Third-place large badge, same type mapping.
     */
    fun getTop3Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_top3
            1 -> R.drawable.rank_top5_topgifters_mark_top3
            else -> R.drawable.rank_top5_topstar_mark_top3
        }
    }

    /**
     * Fourth-place large badge, same type mapping.
     */
    fun getTop4Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_top4
            1 -> R.drawable.rank_top5_topgifters_mark_top4
            else -> R.drawable.rank_top5_topstar_mark_top4
        }
    }

    /**
     * Fifth-place large badge, same type mapping.
     */
    fun getTop5Badge(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_topparty_mark_top5
            1 -> R.drawable.rank_top5_topgifters_mark_top5
            else -> R.drawable.rank_top5_topstar_mark_top5
        }
    }

    /**
     * 获取前5榜单的背景资源ID
     */
    fun getTop1Background(type: Int): Int {
        // Backgrounds take type as a period, 0 for day, 1 for week and otherwise month, not as the
        // party, gifters or star list type the badges use.
        return when (type) {
            0 -> R.drawable.rank_top5_user_day_top_1_bg
            1 -> R.drawable.rank_top5_user_week_top_1_bg
            else -> R.drawable.rank_top5_user_month_top_1_bg
        }
    }

    fun getTop2Background(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_user_day_top_2_bg
            1 -> R.drawable.rank_top5_user_week_top_2_bg
            else -> R.drawable.rank_top5_user_month_top_2_bg
        }
    }

    fun getTop3Background(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_user_day_top_3_bg
            1 -> R.drawable.rank_top5_user_week_top_3_bg
            else -> R.drawable.rank_top5_user_month_top_3_bg
        }
    }

    /**
     * Ranks 4 and 5 share one background per period, so no separate rank-5 lookup exists.
     */
    fun getTop4And5Background(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_user_day_top_4_5_bg
            1 -> R.drawable.rank_top5_user_week_top_4_5_bg
            else -> R.drawable.rank_top5_user_month_top_4_5_bg
        }
    }

    /**
     * Returns exactly the same drawable IDs as getTop4And5Background for every type.
     */
    fun getTop4And5BackgroundAlt(type: Int): Int {
        return when (type) {
            0 -> R.drawable.rank_top5_user_day_top_4_5_bg
            1 -> R.drawable.rank_top5_user_week_top_4_5_bg
            else -> R.drawable.rank_top5_user_month_top_4_5_bg
        }
    }
}
