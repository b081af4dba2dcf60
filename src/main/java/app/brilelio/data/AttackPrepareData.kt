package app.brilelio.data

/**
 * @description 攻击宣布 数据
 */
data class AttackPrepareData(
    /**
     * 宣布攻击者的UID
     */
    var damageUid: Long,

    /**
     * 攻击时间戳（秒）
     */
    var damageTime: Long
) : DataBase() {
    //已持续时间
    fun elapsedSeconds() = System.currentTimeMillis() / 1000 - damageTime
}
