/*
 * Gives the app one singleton for backpack features: BackpackModule registers under the feature
 * name "backpack" with its BaseDynamicModule base and forwards each IBackpackService call to
 * getService(). emptyService builds an implementation whose methods do nothing, return null or
 * report a failure. Only refresh calls installIfNeeded before delegating; every other method uses
 * whatever getService() yields at that moment.
 */
package com.lanlatix.weparty.module.backpack

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.socket.ApiResponse
import backpack.BackpackRepository
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError

object BackpackModule: BaseDynamicModule<IBackpackService>(IBackpackService::class), IBackpackService {

    override fun getFeatureName(): String {
        return "backpack"
    }

    /**
     * With this implementation, refresh and releaseAll do nothing, and showSelectPackageDialog
     * neither shows anything nor invokes selectCallback. createPackageView returns null, so
     * callers must handle a null repository.
     */
    override fun emptyService(): IBackpackService {
        return object : IBackpackService {
            override fun getService(): IBackpackService? {
                return null
            }

            override fun refresh() {

            }

            override fun releaseAll() {
            }

            override fun showSelectPackageDialog(
                fm: FragmentManager,
                title: String?,
                content: String?,
                list: List<SelectUserPackageInfo>?,
                maxCount: Int,
                selectCallback: (List<SelectUserPackageInfo>) -> Unit
            ) {
            }

            override fun createPackageView(owner: LifecycleOwner): BackpackRepository? {
                return null
            }

            override suspend fun batchUseMyPackage(
                uid: Long,
                info: UserPackageInfo,
                num: Int,
                ids: List<Long>,
                roomId: Long?,
                puid: Long?,
                badgeNum: Int?,
                broadcast: Int?,
                actionId: Long?
            ): Result2<ApiResponse<Any>> {
                // The call returns at once with a Failure wrapping AABModuleNotInitError instead
                // of throwing, so callers read the error from the Result2 value.
                return Result2.Failure(AABModuleNotInitError())
            }
        }
    }

    /**
     * installIfNeeded runs first, so getService() is read only after it returns; the other methods
     * in this object skip that step.
     */
    override fun refresh() {
        installIfNeeded()
        getService().refresh()
    }

    override fun releaseAll() {
        getService().releaseAll()
    }

    override fun showSelectPackageDialog(
        fm: FragmentManager,
        title: String?,
        content: String?,
        list: List<SelectUserPackageInfo>?,
        maxCount: Int,
        selectCallback: (List<SelectUserPackageInfo>) -> Unit
    ) {
        getService().showSelectPackageDialog(
            fm,
            title,
            content,
            list,
            maxCount,
            selectCallback
        )
    }

    override fun createPackageView(owner: LifecycleOwner): BackpackRepository? {
        return getService().createPackageView(owner)
    }

    /**
     * An override cannot declare defaults, but Kotlin carries over the interface's defaults. A
     * call such as BackpackModule.batchUseMyPackage(uid, info, num, ids) therefore passes null for
     * roomId, puid and badgeNum and 0 for broadcast and actionId.
     */
    override suspend fun batchUseMyPackage(
        uid: Long,
        info: UserPackageInfo,
        num: Int,
        ids: List<Long>,
        roomId: Long?,
        puid: Long?,
        badgeNum: Int?,
        broadcast: Int?,
        actionId: Long?
    ): Result2<ApiResponse<Any>> {
        return getService().batchUseMyPackage(
            uid,
            info,
            num,
            ids,
            roomId,
            puid,
            badgeNum,
            broadcast,
            actionId
        )
    }

}
