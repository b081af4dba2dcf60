/*
 * Lists request types by integer code, with a lookup that tolerates null.
 */
package com.lanlatix.weparty.zalvovo.method

/**
 * 网络请求类型
 */
enum class NetworkType(var type: Int) {
    UNKNOWN(-1),
    HTTP(0),
    SOCKET(1);

    companion object {
        /**
         * A null or unlisted code, such as 7, falls through to UNKNOWN.
         */
        fun fromType(value: Int?): NetworkType {
            NetworkType.values().forEach {
                if (null != value && it.type == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
