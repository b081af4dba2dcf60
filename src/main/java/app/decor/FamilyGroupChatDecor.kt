/*
 * Carries an Int open value. Without an override, isSameItem always returns false.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

internal data class FamilyGroupChatDecor(val open: Int): DecorItem(DecorType.USER_CONFIG_FAMILY_GROUP_CHAT)
