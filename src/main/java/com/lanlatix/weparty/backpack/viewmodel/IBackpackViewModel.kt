package com.lanlatix.weparty.backpack.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import resource.Resource

/** The backpack's view model: the user's packages, a signal after an item was spent, and the batch send. */
interface IBackpackViewModel {
    val successLiveData: LiveData<Boolean>

    val packageList: LiveData<Resource<List<UserPackageInfo>>>

    fun getMyBackpack(scene: Long?)

    fun batchSendMyPackage(userId: Long, packageInfo: UserPackageInfo, count: Int, receivers: List<Long>, goodId: Long?, roomId: Long?): LiveData<Resource<Any>>
}
