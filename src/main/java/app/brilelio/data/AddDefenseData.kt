package app.brilelio.data

/**
 * @description 加防 数据
 */
data class AddDefenseData(
    /**
     * 触发加防操作UID
     */
    var addUid: Long,

    /**
     * 加防数值
     */
    var addDefense: Long,

    /**
     * 剩余防守数值
     */
    var defense: Long
) : DataBase()
