package com.lanlatix.frame.game

/**
 * 业务错误码
 */
enum class GameErrorCode(val code: Int) {
    /**
     * 成功
     */
    SUCCESS(0),

    /**
     * 方法名为空
     */
    REQUEST_METHOD_NAME_NULL(10001),

    /**
     * 未注册处理方法
     */
    APP_NO_REGISTER_HANDLE_METHOD(10002),

    /**
     * 处理方法初始化失败
     */
    APP_HANDLE_METHOD_INSTANTIATE_ERROR(10003),

    /**
     * 数据解析错误
     */
    DATA_PARSE_ERROR(10004),

    /**
     * 回调超时
     */
    CALLBACK_TIMEOUT(10005),

    /**
     * 数据转化成Json失败
     */
    DATA_TO_JSON_ERROR(10006),

    /**
     * 回调数据为空
     */
    CALLBACK_DATA_NULL(10007),

    /**
     * 未知网络类型
     */
    UNKNOWN_NETWORK_TYPE(10008),

    /**
     * 数据为空错误
     */
    DATA_NULL_ERROR(10009),

    /**
     * 接口地址为空错误
     */
    HTTP_PATH_NULL_ERROR(10010),

    /**
     * 数据类型错误
     */
    DATA_TYPE_ERROR(10011)

}
