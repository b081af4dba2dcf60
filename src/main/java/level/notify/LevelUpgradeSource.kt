package level.notify

import androidx.lifecycle.o00000O0_2
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify

/**
 * Upgrade notifications are typed nullable, next to a separate visibility flag.
 */
interface LevelUpgradeSource {
    val levelUpgradeNotify: o00000O0_2<LevelUpgradeNotify?>
    val visibleState: o00000O0_2<Boolean>
}
