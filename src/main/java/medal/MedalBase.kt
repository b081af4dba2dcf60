package medal

/**
 * 勋章显示通用的字段
 */
sealed class MedalBase(val type:Int, val level: Int, val name: String, val description: String?)
