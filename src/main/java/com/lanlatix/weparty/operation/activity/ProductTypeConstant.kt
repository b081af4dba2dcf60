/*
 * Maps the server's integer product type codes to enum constants and to localized display names
 * read from commonui string resources. getNameBy scans the constants for a matching code and then
 * resolves that constant's name.
 */
package com.lanlatix.weparty.operation.activity

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R

/**
 * Codes are not contiguous: Ring is 16 and MEDAL is 20, with VIP5 and VIP6 after them, so the
 * ordinal cannot stand in for the type code.
 */
enum class ProductTypeConstant(val type: Int) {
    Coin(0),            // 游戏币
    VIP(1),             // Vip
    Theme(2),           // 主题
    AvatarFrame(3),     // 头像框
    Car(4),             // 座驾
    EXP(5),             // 经验值
    Diamond(6),         // 钻石
    VIP1(7),            //VIP1
    VIP2(8),            //VIP2
    VIP3(9),            //VIP3
    VIP4(10),           //VIP4
    RoomGiftLevelSpeedup(11), // 礼物等级加速
    GoodId(12),         // 靓号
    Gift(13),           // 礼物
    IntimacyExp(14),    // 亲密关系exp
    SuperGiftLotteryTicket(15), // 超级礼物抽奖券
    Ring(16),           // 戒指
    MEDAL(20),          // 勋章
    BIRTHDAY_BAG(21),   // 生日礼包
    VIP5(22),            //VIP5
    VIP6(23),            //VIP6
    ;

    companion object {
        /**
         * Returns null when no constant has the code, for example 17; otherwise it reads the
         * string resource again on each call.
         */
        @JvmStatic
        fun getNameBy(type: Int): String? = values()
            .firstOrNull { it.type == type }
            ?.let {
                // Each of VIP1 to VIP6 falls to the else branch, so getNameBy(8) for VIP2 yields
                // the same string as VIP.
                when (it) {
                    VIP -> ResourceUtil.getString(R.string.commonui_vip)
                    Theme -> ResourceUtil.getString(R.string.commonui_theme)
                    AvatarFrame -> ResourceUtil.getString(R.string.commonui_avatar_frame)
                    Car -> ResourceUtil.getString(R.string.commonui_car)
                    EXP -> ResourceUtil.getString(R.string.commonui_exp)
                    Diamond -> ResourceUtil.getString(R.string.commonui_diamond)
                    Coin -> ResourceUtil.getString(R.string.commonui_coin)
                    RoomGiftLevelSpeedup -> ResourceUtil.getString(R.string.commonui_roomgift_level_speedup)
                    GoodId -> ResourceUtil.getString(R.string.commonui_good_id)
                    Gift -> ResourceUtil.getString(R.string.commonui_gift)
                    IntimacyExp -> ResourceUtil.getString(R.string.commonui_intimacy_exp)
                    SuperGiftLotteryTicket -> ResourceUtil.getString(R.string.commonui_super_gift_lottery_ticket)
                    Ring -> ResourceUtil.getString(R.string.commonui_ring)
                    MEDAL -> ResourceUtil.getString(R.string.commonui_medal)
                    BIRTHDAY_BAG -> ResourceUtil.getString(R.string.commonui_birthday_bag)
                    else -> ResourceUtil.getString(R.string.commonui_vip)
                }
            }
    }
}
