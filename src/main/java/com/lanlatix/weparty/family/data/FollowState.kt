package com.lanlatix.weparty.family.data

/**
 * @Description :收藏状态
 *
 */
enum class FollowState {
    /**
     * 未收藏
     */
    UnFollow,
    /**
     * 已收藏
     */
    HasFollow,

    /**
     * 已收藏，可取消
     */
    HasFollowCanCancel
}
