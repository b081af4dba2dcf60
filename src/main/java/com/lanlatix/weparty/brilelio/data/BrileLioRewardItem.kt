package com.lanlatix.weparty.brilelio.data

/** A treasure reward as a list row (the rewards grid of the treasure dialogs). */
open class BrileLioRewardItem(val data: BrileLioRewardData)

/** The treasure's first reward: its row spans both rows of the rewards grid. */
class FirstRewardItem(data: BrileLioRewardData) : BrileLioRewardItem(data)
