/*
 * Pairs each decoration or feature kind with an integer code, and fromValue turns a code back into
 * its constant.
 */
package com.lanlatix.weparty.module.profile.decorate.data

enum class DecorType(val value: Int) {
    EMPTY(-1),
    //头像框
    AVATAR_FRAME(0),
    HIGH_POTENTIAL_VIBRATION_PROMPT(6),
    USER_ROOM_GIFT_LEVEL_UP_SPEEDUP(7),
    USER_WHATSAPP_NUMBER(8),
    USER_INVISIBLE_JOIN(13),
    SUPER_WINNER(23),
    IM_LEVEL_LIMIT(27),
    LUDO_QUICK_PLAY(28),
    ROOM_PK_CONFIG(34),
    FISHING_GAME(35),
    TEEN_PATTI(37),
    DELETE_ACCOUNT(38),
    GREEDY_PRO(39),
    PYRAMID_SLOTS(40),
    SVIP_USER_SWITCH(41),
    GAME_TAB_SWITCH(42),
    LUCKY_FRUIT_GAME(21),
    LUCKY_FRUIT_GAME_NEW(39),
    LUCKY_JACKPOT_GAME(22),
    USER_CONFIG_FAMILY_GROUP_CHAT(45),
    LUCKY_PRO(46),
    SLOT_PRO(47),
    GREEDY_BOX(48),
    RUSSIAN_ROULETTE(49),
    TEXAS_COWBOY(50),
    ROCKET_CRUSH(51),
    //图片上传封面
    USER_UPLOAD_COVER(62),
    //动态封面
    MOMENT_BG(64),
    CHAT_BUBBLE(65),
    ENTRY_EFFECTS(66),
    INFORMATION_CARD(67),
    HOME_DYNAMIC(68),
    MIC_VOICEPRINT(69);

    companion object {
        /**
         * Searches entries in declaration order and returns the first match, or null (not EMPTY)
         * for an unlisted code. Code 39 belongs to both GREEDY_PRO and LUCKY_FRUIT_GAME_NEW, so
         * fromValue(39) gives GREEDY_PRO.
         */
        fun fromValue(value: Int) = entries.find { it.value == value }
    }
}
