/*
 * Exposes possibly-null level-upgrade notifications and a visibility flag as observable LiveData.
 */
package level.notify

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify

interface LevelUpgradeSource {
    val levelUpgradeNotify: LiveData<LevelUpgradeNotify?>
    val visibleState: LiveData<Boolean>
}
