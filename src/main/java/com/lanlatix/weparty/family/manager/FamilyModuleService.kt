package com.lanlatix.weparty.family.manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.common.Result2
import app.family.api.FamilyQueryApi
import app.family.api.FamilyRankApi
import app.room.model.TopFamilyRoomNotify
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.family.viewmodel.rank.FamilyRankViewModel
import com.lanlatix.weparty.module.family.FamilyModule
import com.lanlatix.weparty.module.family.IFamilyService
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.family.data.FamilyMemberInfo
import com.lanlatix.weparty.profile.ProfileManager
import family.FamilyRankRes
import party.activity.PartyActivityListRes

/**
 * The family module's service (module FamilyModule's IFamilyService), written from its callers (no file implements
 * the module's FamilyRankApi or FamilyQueryApi): the owner's family rank view model hands on the top-family room
 * notices the family manager hears; the owner's family info view model has the manager fetch the user's family. The
 * APIs' members no built file calls answer nothing, and the module's other members keep its fallback answers
 * (release() among them: the view models leave the manager when their owners go, and the service holds nothing).
 */
class FamilyModuleService : IFamilyService by FamilyModule.emptyService() {

    override fun getService(): IFamilyService = this

    override fun observeContribution(owner: LifecycleOwner): FamilyRankApi {
        val viewModel = ViewModelProvider(owner as ViewModelStoreOwner)[FamilyRankViewModel::class.java]
        return object : FamilyRankApi {
            private val topRoomNotify = NoSendCacheValueLiveData<TopFamilyRoomNotify?>().also { notify ->
                viewModel.getNotifyLiveData().observe(owner) { notify.setValue(it) }
            }

            override fun getFamilyRankData(): NoSendCacheValueLiveData<TopFamilyRoomNotify?> = topRoomNotify

            override fun getFamilyDailyRank(rankType: String, userId: Long?, limit: Int?): LiveData<Result2<FamilyRankRes?>> =
                MutableLiveData()
        }
    }

    override fun observeRank(owner: LifecycleOwner): FamilyQueryApi {
        val viewModel = FamilyModule.getFamilyInfoViewModel(owner as ViewModelStoreOwner)
        return object : FamilyQueryApi {
            override fun refreshFamilyState() {
                viewModel.getUserFamilyInfo(ProfileManager.currentUserId())
            }

            override fun getFamilyTaskState(familyId: Long, familyTaskType: Int): LiveData<Result2<Any?>> = MutableLiveData()
            override fun getFamilyInfo(familyId: Long, types: List<Int>?): LiveData<Result2<FamilyInfo?>> = MutableLiveData()
            override fun getFamilyDetail(familyId: Long): LiveData<Result2<PartyActivityListRes?>> = MutableLiveData()
            override fun getUserFamilyInfo(userId: Long, types: List<Int>?): LiveData<Result2<FamilyInfo?>> = MutableLiveData()
            override fun getFamilyMembers(familyId: Long): LiveData<List<FamilyMemberInfo>> = MutableLiveData()
            override fun getFamilyCount(): LiveData<Int> = MutableLiveData()
        }
    }
}
