package com.lanlatix.weparty.setting.data

/** Which empty row the black list shows: no blocked users, or a failed load. */
enum class BlackListEmptyErrorType {
    BlackListEmpty,
    NetError
}
