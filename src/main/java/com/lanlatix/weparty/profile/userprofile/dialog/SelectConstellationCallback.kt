package com.lanlatix.weparty.profile.userprofile.dialog

import com.lanlatix.weparty.profile.data.Constellation

/**
 * Told which constellation the user confirmed in SelectConstellationDialog.
 */
interface SelectConstellationCallback {
    fun onConstellationSelected(constellation: Constellation)
}
