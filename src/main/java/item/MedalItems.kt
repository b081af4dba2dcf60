package item

import com.lanlatix.weparty.module.medal.data.MedalData

// The items of the medal wall (MedalViewModel): a medal the user owns, one equipped on the medal stand, and the
// placeholder of a type with no medal.

/** An item of the medal wall. */
sealed class MedalItem

/** A medal the user owns. */
data class OwnedMedalItem(val data: MedalData) : MedalItem()

/** A medal on the user's medal stand. */
data class EquippedMedalItem(val data: MedalData) : MedalItem()

/** The placeholder of a medal type the user has no medal of. */
class EmptyMedalItem : MedalItem()
