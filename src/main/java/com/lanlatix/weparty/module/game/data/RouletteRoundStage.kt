package com.lanlatix.weparty.module.game.data

/**
 * 轮盘局内阶段
 */
enum class RouletteRoundStage {
    /**
     * Declaration order sets ordinal(), so reordering changes any ordinal-based comparison.
     */
    RotateResult, // 开奖轮盘转动
    WeedOutDisplay, // 开奖淘汰筹码后展示
    Betting, // 保持下注押注中
}
