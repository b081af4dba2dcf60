/*
 * Lists the play-center entries a room can show. Game entries carry the int value of a matching
 * DecorType, and every other entry keeps the default of -1. findByType scans the entries in
 * declaration order and returns the first whose type equals the given int, or null when none does.
 */
package com.lanlatix.weparty.module.room.playcenter.data

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

enum class RoomPlayCenterType(val type: Int = -1) {
    STORE,
    LOVE_STORE,
    BACKPACK,
    RED_PACKET,
    ROULETTE,
    CHAT_MATCH, // 匹配交友
    PK,
    MIC_PK,
    SUPER_GIFT,
    GUARD_TREASURE,
    GLOBAL_ROOM_BROADCAST,
    BETTING_PK,
    WEDDING_PRIVILEGE,
    HELP_LIST,
    LUCK_NUMBER,
    ROOM_SETTINGS,
    MUSIC,
    SOUND_EFFECT,
    FRUIT_MACHINE(DecorType.LUCKY_FRUIT_GAME.value),
    FRUIT_MACHINE_NEW(DecorType.GREEDY_PRO.value),
    TIGER_MACHINE(DecorType.LUCKY_JACKPOT_GAME.value),
    FISHING(DecorType.FISHING_GAME.value),
    TEEN_PATTI(DecorType.TEEN_PATTI.value),
    PYRAMID_SLOTS(DecorType.PYRAMID_SLOTS.value),
    LUCKY_PRO(DecorType.LUCKY_PRO.value),
    SLOT_PRO(DecorType.SLOT_PRO.value),
    GREEDY_BOX(DecorType.GREEDY_BOX.value),
    RUSSIAN_ROULETTE(DecorType.RUSSIAN_ROULETTE.value),
    TEXAS_COWBOY(DecorType.TEXAS_COWBOY.value),
    ROCKET_CRUSH(DecorType.ROCKET_CRUSH.value),
    /**
     * Empty parentheses still take the default -1, so LUDO through UNO can never be returned by
     * findByType.
     */
    LUDO(),
    LUDO_TEAM(),
    RALSATRA(),
    UNO(),
    ;

    companion object {
        /**
         * Passing -1 returns STORE, the first entry with the default, not null; if two entries
         * share a value, the earlier one wins.
         */
        fun findByType(type: Int): RoomPlayCenterType? {
            entries.forEach { settingsType ->
                if (settingsType.type == type) {
                    return settingsType
                }
            }
            return null
        }
    }
}
