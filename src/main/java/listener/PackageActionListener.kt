package listener

import com.lanlatix.weparty.module.backpack.UserPackageInfo

/**
 * What an item's card in the backpack asks of its screen.
 */
interface PackageActionListener {
    /** The list should be loaded again (an item ran out or expired). */
    fun onRefresh() {}

    fun onUseClick(packageInfo: UserPackageInfo)

    fun onPackageSendClick(packageInfo: UserPackageInfo)
}
