package com.lanlatix.weparty.level

import android.os.Bundle
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify
import dialog.show.DialogShower

/** Builds the level-up dialog (LevelUpgradeDialog) for a level-up notify; none without a notify. */
class LevelUpgradeNotifyDialogBuilder {
    private var notify: LevelUpgradeNotify? = null

    fun setNotify(notify: LevelUpgradeNotify): LevelUpgradeNotifyDialogBuilder {
        this.notify = notify
        return this
    }

    fun build(): DialogShower? {
        val notify = notify ?: return null
        return LevelUpgradeDialog().apply {
            arguments = Bundle().apply { putParcelable("upgrade_notify", notify) }
        }
    }
}
