/*
 * Declares the backpack calls that BackpackModule forwards and that its emptyService answers with
 * no-ops, null or a failure; ServiceHolder adds getService. batchUseMyPackage is the only suspend
 * call and reports its outcome as a Result2.
 */
package com.lanlatix.weparty.module.backpack

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.socket.ApiResponse
import backpack.BackpackRepository
import com.lanlatix.frame.aab.ServiceHolder

interface IBackpackService : ServiceHolder<IBackpackService> {

    fun refresh()

    /** Releases what the backpack holds (the home calls it as it opens). */
    fun releaseAll()

    fun showSelectPackageDialog(
        fm: FragmentManager,
        title: String?,
        content: String?,
        list: List<SelectUserPackageInfo>?,
        maxCount: Int,
        selectCallback: (List<SelectUserPackageInfo>) -> Unit
    )

    /**
     * The return is nullable, and the empty implementation returns null, so callers must check
     * before use.
     */
    fun createPackageView(owner: LifecycleOwner): BackpackRepository?

    suspend fun batchUseMyPackage(
        uid: Long,
        info: UserPackageInfo,
        num: Int,
        ids: List<Long>,
        roomId: Long? = null,
        puid: Long? = null,
        badgeNum: Int? = null,
        broadcast: Int? = 0,
        actionId: Long? = 0
    ): Result2<ApiResponse<Any>>

}
