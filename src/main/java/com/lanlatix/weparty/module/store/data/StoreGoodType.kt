package com.lanlatix.weparty.module.store.data

/**
 * 商城商品类型
 *
 * @param type 类型
 */
enum class StoreGoodType(val type: Int) {
    /**
     * Codes are not contiguous: 3 and 6 to 10 are unused.
     */
    THEME(0),           //主题
    FRAME(1),           //头像框
    CAR(2),             //座驾
    RING(4),            //证婚戒指
    COINS(5),           //金币
    APP_SKIN(11),       // app皮肤
    HALL_OF_FAME_TAG(12),   // 名人堂标签
    FAMILY_TAIL_TAG(13),    // 家族尾巴
    FAMILY_FRAME(14),        // 家族头像框
    MOMENT_BACKGROUND(15),  // 动态背景
    CHAT_BUBBLE(16),    // 气泡
    ENTRY_EFFECTS(17), // 进场特效
    INFORMATION_CARD(18), // 资料卡
    HOME_DYNAMIC(19), // 首页动态
    MIC_VOICEPRINT(20), // 麦位声纹
    OTHER_GOODS(9999), // 其他
    ;

    companion object {
        /**
         * Matches by code, not ordinal, so gaps are fine; null or unknown codes give null.
         */
        fun findByType(type: Int?): StoreGoodType? {
            return values().find { it.type == type }
        }
    }
}
