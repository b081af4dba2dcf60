package listener

import com.lanlatix.weparty.module.backpack.UserPackageInfo

/** The gift panel's backpack page: the item a cell hands it when tapped. */
interface OnBackpackItemSelectedListener {
    fun onBackpackItemSelected(userPackageInfo: UserPackageInfo)
}
