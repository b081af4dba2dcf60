package com.lanlatix.weparty.module.superadmin.data

/**
 * 惩处 - 涉及到的 操作类型
 * 1改房间图 2改房间名 3改用户头像 4改用户名 5改用户资料 6禁言1h
 * 7禁言24h 8禁言永久 9功能限制24h 10设备号限制 11房间封禁
 */
enum class PunishmentOperationType(val type: Int) {

    /**
     * Codes run 1 to 11 without gaps, matching the numbered list above.
     */
    REPLACE_ROOM_IMG(1), // 替换房间图
    REPLACE_ROOM_NAME(2), // 替换房间名
    REPLACE_USER_IMG(3), // 替换用户头像
    REPLACE_USERNAME(4), // 替换用户名
    REPLACE_USER_PROFILE(5), // 替换用户资料
    /**
     * Codes 6 to 8 differ only in duration: one hour, 24 hours, forever.
     */
    BLOCK_USER_HOUR(6), // 封禁1小时
    BLOCK_USER_24_HOUR(7), // 封禁24小时
    BLOCK_USER_FOREVER(8), // 封禁永远
    BLOCK_FUNCTION_24_HOUR(9), // 功能限制24小时
    BLOCK_DEVICE(10), // 设备限制
    BLOCK_ROOM(11), // 房间封禁
}
