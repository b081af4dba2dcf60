/*
 * Lists each operation the game can send to native code. Each entry pairs its wire number with the
 * class its "data" is parsed into. findByOp scans the entries in declaration order and falls back
 * to UNKNOWN, so an unrecognized number never yields null.
 */
package com.lanlatix.weparty.zalvovo.data

enum class GameToNativeOpType(var op: Int, val clazz: Class<*>) {
    UNKNOWN(0, UnknownOpData::class.java),
    CLICK_AVATAR(1, ClickAvatarOpData::class.java),
    CLICK_HELP(2, ClickHelpOpData::class.java),
    CLICK_SETTING(3, ClickSettingOpData::class.java),
    CLICK_EXIT(4, ClickExitOpData::class.java),
    CLICK_RESTART(5, ClickRestartOpData::class.java),
    VIBRATE(6, VibrateOpData::class.java),
    PLAY_SOUND(7, PlaySoundOpData::class.java),
    SWITCH_SOUND(8, SwitchSoundOpData::class.java),
    SWITCH_VIBRATE(9, SwitchVibrateOpData::class.java),
    CLICK_MIC(10, ClickMicOpData::class.java),
    STOP_SOUND(11, StopSoundOpData::class.java),
    CLICK_EMOTION(12, ClickEmotionOpData::class.java),
    CLICK_MESSAGE(13, ClickMessageOpData::class.java),
    SHOW_NEW_USER_TASK(14, ShowNewUserTaskOpData::class.java),
    SHOW_GAME_RULE(15, ShowGameRuleOpData::class.java),
    /**
     * Number 16 has no entry, so it resolves to UNKNOWN.
     */
    CLICK_BACK_TO_HALL(17, BackToHallOpData::class.java),
    SHOW_RANK(18, ShowRankOpData::class.java),
    CLICK_START_GAME(19, StartGameOpData::class.java),
    ;

    companion object {
        /**
         * If two constants share a number, the first one declared wins.
         */
        fun findByOp(op: Int) = GameToNativeOpType.values().firstOrNull { it.op == op } ?: UNKNOWN
    }
}
