/*
 * Exposes the medal feature as a singleton that implements IMedalService by forwarding each call,
 * with arguments unchanged, to the service held by BaseDynamicModule under IMedalService and the
 * feature name "medal". emptyService builds an implementation that does no work: lookups return
 * null or empty collections, init does nothing, and fetchMedals reports a failure. Every result
 * still has its declared type, so callers handle these answers like any other empty result.
 */
package com.lanlatix.weparty.module.medal

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.medal.repository.MedalRepository
import app.socket.ApiResponse
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.medal.view.MedalProfileView
import com.lanlatix.weparty.module.profile.data.UserInfo
import medal.MedalBase
import medal.MedalView

object MedalModule :
    BaseDynamicModule<IMedalService>(IMedalService::class), IMedalService {

    override fun getMedalEntry(context: Context): MedalView? =
        service.getMedalEntry(context)

    override fun init() {
        service.init()
    }

    override fun createItemClickListener(fm: FragmentManager): MedalProfileView.OnItemClickListener =
        service.createItemClickListener(fm)

    override suspend fun getMedal(medalId: Long): MedalData? = service.getMedal(medalId)

    override suspend fun getMedals(ids: List<Long>): Map<Long, MedalData> = service.getMedals(ids)

    /**
     * Feature name passed up to BaseDynamicModule through this override.
     */
    override fun getFeatureName() = "medal"

    override fun emptyService() : IMedalService {
        return object : IMedalService {

            /**
             * Built once on first use and then returned by every createItemClickListener call, so
             * all callers share one listener that ignores the clicked item.
             */
            private val emptyMedalItemClickListener by lazy {
                object : MedalProfileView.OnItemClickListener {

                    override fun onItemClick(item: MedalBase) {

                    }

                }
            }

            /**
             * Reports that no underlying service backs this object.
             */
            override fun getService(): IMedalService? = null

            override fun getMedalEntry(context: Context): MedalView? = null

            override fun init() {
            }

            override fun createItemClickListener(fm: FragmentManager): MedalProfileView.OnItemClickListener {
                return emptyMedalItemClickListener
            }

            override suspend fun getMedal(medalId: Long): MedalData? {
                return null
            }

            override suspend fun getMedals(ids: List<Long>): Map<Long, MedalData> {
                return mapOf()
            }

            /**
             * Unlike the other members, which answer null or empty, this returns a Result2.Failure
             * carrying AABModuleNotInitError, so a caller of the network fetch can tell it did not
             * run.
             */
            override suspend fun fetchMedals(uid: Long): Result2<ApiResponse<List<MedalData>>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun observeMedals(owner: LifecycleOwner): MedalRepository? {
                return null
            }

            override suspend fun getUserMedalBases(info: UserInfo?): List<MedalBase> {
                return emptyList()
            }

            override suspend fun getMedalBases(
                type: Int,
                ids: List<Long>?,
                levels: Map<Long, Int>?
            ): List<MedalBase> {
                return emptyList()
            }
        }
    }

    /**
     * Forwards the same way as the members above, as do the remaining overrides.
     */
    override suspend fun fetchMedals(uid: Long): Result2<ApiResponse<List<MedalData>>> =
        service.fetchMedals(uid)

    override fun observeMedals(owner: LifecycleOwner): MedalRepository? =
        service.observeMedals(owner)

    override suspend fun getUserMedalBases(info: UserInfo?): List<MedalBase> =
        service.getUserMedalBases(info)

    override suspend fun getMedalBases(
        type: Int,
        ids: List<Long>?,
        levels: Map<Long, Int>?
    ): List<MedalBase> =
        service.getMedalBases(type, ids, levels)

}
