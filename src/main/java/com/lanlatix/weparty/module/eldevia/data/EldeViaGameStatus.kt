package com.lanlatix.weparty.module.eldevia.data

/**
 * 抢麦游戏状态枚举。
 *
 * 该枚举定义了抢麦游戏的所有可能状态，包括从初始状态到结束的完整流程。
 */
enum class EldeViaGameStatus {
    /**
     * 初始状态。
     */
    NONE,
    
    /**
     * 准备阶段。
     */
    PREPARE,
    
    /**
     * 准备倒计时阶段。
     */
    PREPARE_COUNT_DOWN,
    
    /**
     * 开始游戏阶段。
     */
    START_GAME,
    
    /**
     * 队长唱歌阶段。
     */
    LEADER_SING,
    
    /**
     * 抢麦倒计时阶段。
     */
    GRAB_MIC_COUNT_DOWN,
    
    /**
     * 抢麦阶段。
     */
    GRAB_MIC,
    
    /**
     * 抢麦结果阶段。
     */
    GRAB_MIC_RESULT,
    
    /**
     * 麦上用户唱歌阶段。
     */
    SINGER_SING,
    
    /**
     * 评价阶段。
     */
    EVALUATE,

    /**
     * 评价结果阶段。
     */
    EVALUATE_RESULT;

    /**
     * 判断当前状态是否至少达到指定状态。
     *
     * @param status 目标状态。
     * @return 如果当前状态是目标状态或更晚的状态则返回true，否则返回false。
     */
    fun isAtLeast(status: EldeViaGameStatus): Boolean {
        // Compares declaration order, so SINGER_SING.isAtLeast(GRAB_MIC) is true. Reordering or
        // inserting constants changes every such check.
        return this >= status
    }
}
