package effect

/**
 * Tags of the room's enter effects: the current user's own entry and another user's. The user's own
 * entry is played before the others waiting.
 */
object EffectConstants {
    private const val SELF_TAG = "enter_effect_self"
    private const val OTHER_TAG = "enter_effect_other"

    fun getSelfTag(): String = SELF_TAG

    fun getOtherTag(): String = OTHER_TAG
}
