/*
 * Decoration carrying an Int open value. Without an override, isSameItem always returns false.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

internal data class HighPotentialVibrationPromptDecor(
    val open: Int,
) : DecorItem(DecorType.HIGH_POTENTIAL_VIBRATION_PROMPT)
