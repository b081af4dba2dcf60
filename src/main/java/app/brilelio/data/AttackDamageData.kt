package app.brilelio.data

/**
 * @description 攻击伤害扣除
 */
data class AttackDamageData(
    /**
     * 扣除数值的UID
     */
    var damageUid: Long,

    /**
     * 扣除伤害数值
     */
    var damage: Long,

    /**
     * 剩余防守数值
     */
    var defense: Long
) : DataBase()
