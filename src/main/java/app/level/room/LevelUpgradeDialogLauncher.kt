/*
 * Looks up the level-upgrade dialog fragment through the router and packs the held upgrade notify
 * into its arguments.
 */
package app.level.room

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify
import dialog.show.DialogShower

class LevelUpgradeDialogLauncher {
    @JvmField
    var upgradeNotify: LevelUpgradeNotify? = null

    /**
     * Call setUpgradeNotify first, or the bundle carries null under "upgrade_notify". The method
     * returns null when the router gives no fragment or the fragment is not a DialogShower.
     */
    fun openDialog(): DialogShower? {
        val dialog = Router.getFragment("/levelUpgradeDialog") as Fragment?
        val args = Bundle()
        args.putParcelable("upgrade_notify", upgradeNotify)
        dialog?.arguments = args
        return dialog as? DialogShower
    }

    /**
     * Returns this launcher so the setter can be chained straight into openDialog.
     */
    fun setUpgradeNotify(notify: LevelUpgradeNotify) = this.apply {
        upgradeNotify = notify
    }
}
