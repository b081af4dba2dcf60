package item

import com.lanlatix.weparty.module.backpack.UserPackageInfo

/**
 * An item in the user's backpack.
 */
data class PackageItem(val packageInfo: UserPackageInfo) : ListItem
