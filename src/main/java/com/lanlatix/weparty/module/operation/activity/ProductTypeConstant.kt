/*
 * Defines integer product type codes and turns a code into a display name or a VIP level.
 * getNameBy first looks up the entry whose type matches and returns null for an unknown code.
 * Known entries with no string mapping return an empty string, so callers can tell unknown codes
 * from unnamed ones. getVipLevel works on raw codes and recognizes only VIP1 through VIP6.
 */
package com.lanlatix.weparty.module.operation.activity

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/**
 * Codes are not contiguous (16 jumps to 20, 27 to 41, 54 to 100), so lookups match by type, never
 * by ordinal.
 */
enum class ProductTypeConstant(val type: Int) {
    Coin(0), //银币
    VIP(1), //VIP（非SVIP）
    Theme(2), //主题
    AvatarFrame(3), //头像框
    Car(4), //座驾
    EXP(5), //经验值
    Diamond(6), //钻石
    VIP1(7), //VIP1（非SVIP）
    VIP2(8), //VIP2（非SVIP）
    VIP3(9), //VIP3（非SVIP）
    VIP4(10), //VIP4（非SVIP）
    RoomGiftLevelSpeedup(11),  // 房间礼物加速
    GoodId(12),  // 靓号
    Gift(13),   //礼物
    IntimacyExp(14), //亲密度经验值
    SuperGiftLotteryTicket(15), //超级礼物抽奖券
    Ring(16), // 戒指
    MEDAL(20), // 勋章
    BIRTHDAY_BAG(21), // 生日礼包
    VIP5(22), //VIP5（非SVIP）
    VIP6(23), //VIP6（非SVIP）
    SVIP(27), //SVIP
    SID(41), //设备全局禁止标识
    UPDATE_NOTIFY(46), // 版本更新提醒
    MOMENT_BG(50), // 动态背景
    CHAT_BUBBLE(51), // 聊天气泡
    PROFILE_HOME_DYNAMIC(54), // 个人主页动态

    PIN_MESSAGE(100), //置顶消息

    CUSTOM_THEME(101), // 自定义主题
    CUSTOM_PROFILE_BG(102), // 自定义个人主页背景
    CUSTOM_GIFT(103), // 自定义礼物
    CUSTOM_PROFILE_MULTIPLE_PIC(104), // 自定义个人主页多图
    NOTE_NICK_NAME(105), // 备注昵称
    SPECIAL_FOLLOW(106), // 特别关注
    SUPER_MIC(107), // 超级麦权益
    ID_SKIN(108), //皮肤装扮
    ROOM_CURTAIN(109), //房间幕布
    ROOM_DECORATION_CLUB(110), //房间装饰部落
    ROOM_DECORATION_ROYAL(111), //房间装饰皇室
    OFFICAL_UPGRADE_FULL_SERVICE(112), //官方帮升级全套服务
    ;

    companion object {
        @JvmStatic
        fun getNameBy(type: Int): String? {
            // Linear search over entries by type. For example, getNameBy(20) finds MEDAL, while
            // getNameBy(17) finds no entry and returns null.
            val constant = entries.firstOrNull {
                it.type == type
            } ?: return null
            // VIP and VIP1 through VIP6 all share commonui_vip, so the name carries no level; SVIP
            // has its own string. Every entry from SID onward falls to else and yields an empty
            // string.
            return when (constant) {
                Coin -> ResourceHelper.getString(R.string.commonui_coin)
                VIP -> ResourceHelper.getString(R.string.commonui_vip)
                Theme -> ResourceHelper.getString(R.string.commonui_theme)
                AvatarFrame -> ResourceHelper.getString(R.string.commonui_avatar_frame)
                Car -> ResourceHelper.getString(R.string.commonui_car)
                EXP -> ResourceHelper.getString(R.string.commonui_exp)
                Diamond -> ResourceHelper.getString(R.string.commonui_diamond)
                VIP1 -> ResourceHelper.getString(R.string.commonui_vip)
                VIP2 -> ResourceHelper.getString(R.string.commonui_vip)
                VIP3 -> ResourceHelper.getString(R.string.commonui_vip)
                VIP4 -> ResourceHelper.getString(R.string.commonui_vip)
                RoomGiftLevelSpeedup -> ResourceHelper.getString(R.string.commonui_roomgift_level_speedup)
                GoodId -> ResourceHelper.getString(R.string.commonui_good_id)
                Gift -> ResourceHelper.getString(R.string.commonui_gift)
                IntimacyExp -> ResourceHelper.getString(R.string.commonui_intimacy_exp)
                SuperGiftLotteryTicket -> ResourceHelper.getString(R.string.commonui_super_gift_lottery_ticket)
                Ring -> ResourceHelper.getString(R.string.commonui_ring)
                MEDAL -> ResourceHelper.getString(R.string.commonui_medal)
                BIRTHDAY_BAG -> ResourceHelper.getString(R.string.commonui_birthday_bag)
                VIP5 -> ResourceHelper.getString(R.string.commonui_vip)
                VIP6 -> ResourceHelper.getString(R.string.commonui_vip)
                SVIP -> ResourceHelper.getString(R.string.commonui_svip)
                else -> ""
            }
        }

        /**
         * 普通VIP1-6类型（不包含SVIP和VIP）
         */
        fun getVipLevel(type: Int): Int {
            // Matches each entry's type code, so getVipLevel(9) gives 3 and getVipLevel(22) gives
            // 5. VIP (1), SVIP (27) and any other code give 0.
            return when (type) {
                VIP1.type -> 1
                VIP2.type -> 2
                VIP3.type -> 3
                VIP4.type -> 4
                VIP5.type -> 5
                VIP6.type -> 6
                else -> 0
            }
        }
    }
}
