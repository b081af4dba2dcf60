package com.lanlatix.weparty.module.store.data

/**
 * Ludo皮肤商品类型
 */
enum class LudoSkinGoodType {

    /** 骰子 */
    LUDO_DICE,

    /** 棋子 */
    LUDO_CHESS,

    /** 主题 */
    LUDO_THEME
}
