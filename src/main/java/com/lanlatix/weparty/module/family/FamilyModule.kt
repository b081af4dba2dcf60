/*
 * Exposes the family feature through one singleton that is itself an IFamilyService and forwards
 * each interface call to whatever getService() from the dynamic-module base returns. emptyService
 * builds a do-nothing implementation. In it, lookups give null or 0L, and the count fetch fails
 * with AABModuleNotInitError. Callers therefore handle null and Failure rather than assume data.
 * getFamilyInfoViewModel is separate from the service: it obtains FamilyInfoViewModel from the
 * given ViewModelStoreOwner through FamilyInfoViewModelFactory, so screens sharing one owner share
 * one instance.
 */
package com.lanlatix.weparty.module.family

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.family.api.FamilyCommandApi
import app.family.api.FamilyMemberApi
import app.family.api.FamilyQueryApi
import app.family.api.FamilyRankApi
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.module.family.data.FamilyInfo
import app.common.Result2
import family.FamilyLevelConfig
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel
import factory.FamilyInfoViewModelFactory

object FamilyModule : BaseDynamicModule<IFamilyService>(IFamilyService::class), IFamilyService {
    override fun getFeatureName(): String = "family"

    override fun emptyService(): IFamilyService {
        // No-op fallback service
        return object : IFamilyService {
            /**
             * Returns null, so the fallback never hands back a further service.
             */
            override fun getService(): IFamilyService? {
                return null
            }

            override fun clearData() {
            }

            override fun release() {
            }

            override fun getMemberInfo(index: Int): FamilyLevelConfig? {
                return null
            }

            override fun getFamilyId(): Long {
                // Callers receive 0L instead of a real id and should not treat it as an existing
                // family.
                return 0L
            }

            override suspend fun fetchFamilyCount(): Result2<Int> {
                // A failure, not a count of zero, lets suspend callers tell a missing module apart
                // from an empty result.
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * Each observe method here ignores the owner and returns null, so nothing is
             * registered against its lifecycle.
             */
            override fun observeFamilyState(owner: LifecycleOwner): FamilyCommandApi? {
                return null
            }

            override fun observeMemberList(owner: LifecycleOwner): FamilyMemberApi? {
                return null
            }

            override fun observeContribution(owner: LifecycleOwner): FamilyRankApi? {
                return null
            }

            override fun observeRank(owner: LifecycleOwner): FamilyQueryApi? {
                return null
            }

            override fun getFamilyInfo(): FamilyInfo? {
                return null
            }
        }
    }

    /**
     * This and every override below forward unchanged to getService(), with no caching or null
     * handling, so results and nulls come straight from the active service.
     */
    override fun clearData() {
        getService().clearData()
    }

    override fun release() {
        getService().release()
    }

    override fun getMemberInfo(index: Int): FamilyLevelConfig? {
        return getService().getMemberInfo(index)
    }

    override fun getFamilyId(): Long {
        return getService().getFamilyId()
    }

    override suspend fun fetchFamilyCount(): Result2<Int> {
        return getService().fetchFamilyCount()
    }

    override fun observeFamilyState(owner: LifecycleOwner): FamilyCommandApi? {
        return getService().observeFamilyState(owner)
    }

    override fun observeMemberList(owner: LifecycleOwner): FamilyMemberApi? {
        return getService().observeMemberList(owner)
    }

    override fun observeContribution(owner: LifecycleOwner): FamilyRankApi? {
        return getService().observeContribution(owner)
    }

    override fun observeRank(owner: LifecycleOwner): FamilyQueryApi? {
        return getService().observeRank(owner)
    }

    override fun getFamilyInfo(): FamilyInfo? {
        return getService().getFamilyInfo()
    }

    /** The family info view model of the screen (activity or fragment) that owns it. */
    fun getFamilyInfoViewModel(owner: ViewModelStoreOwner): FamilyInfoViewModel =
        ViewModelProvider(owner, FamilyInfoViewModelFactory())[FamilyInfoViewModel::class.java]
}
