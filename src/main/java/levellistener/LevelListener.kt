package levellistener

import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify

/**
 * Told by the level manager when the server notifies that the user's level went up.
 */
interface LevelListener {
    fun onLevelUpgrade(notify: LevelUpgradeNotify)
}
