/*
 * Contract for a PK betting view that shows PKInfoData and reports clicks and collapse changes
 * through callbacks.
 */
package pk.prirarel

import android.view.MotionEvent
import com.lanlatix.weparty.module.bettingpk.data.PKInfoData

interface PkBettingView {

    fun bindPkInfo(pkInfo: PKInfoData)

    fun setEntranceClick(listener: () -> Unit)

    fun setOwnerAvatarClick(listener: () -> Unit)

    fun setOtherAvatarClick(listener: () -> Unit)

    fun isCollapsed(): Boolean

    /**
     * The listener gets the collapsed state as its argument, and isCollapsed returns the current
     * state.
     */
    fun setCollapseListener(listener: (isCollapse: Boolean) -> Unit)

    fun setCollapseLongPress(listener: (MotionEvent) -> Unit)
}
