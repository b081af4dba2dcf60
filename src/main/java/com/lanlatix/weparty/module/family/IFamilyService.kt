/*
 * Declares what a family service must provide. Through ServiceHolder, an implementation can return
 * an IFamilyService of its own. Most lookups are nullable, and fetchFamilyCount reports through
 * Result2, so callers must handle absence and failure. Each observe method takes a LifecycleOwner
 * and returns an optional family API object.
 */
package com.lanlatix.weparty.module.family

import androidx.lifecycle.LifecycleOwner
import app.family.api.FamilyCommandApi
import app.family.api.FamilyMemberApi
import app.family.api.FamilyQueryApi
import app.family.api.FamilyRankApi
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.family.data.FamilyInfo
import app.common.Result2
import family.FamilyLevelConfig

interface IFamilyService : ServiceHolder<IFamilyService> {

    /**
     * 清除数据
     */
    fun clearData()

    /**
     * 释放相关数据
     */
    fun release()

    fun getMemberInfo(index: Int): FamilyLevelConfig?

    /**
     * 获取当前家族id
     */
    fun getFamilyId(): Long

    /**
     * 获取家族数量
     * @return Result2<Int> 家族数量
     */
    suspend fun fetchFamilyCount(): Result2<Int>

    fun observeFamilyState(owner: LifecycleOwner): FamilyCommandApi?

    fun observeMemberList(owner: LifecycleOwner): FamilyMemberApi?

    fun observeContribution(owner: LifecycleOwner): FamilyRankApi?

    fun observeRank(owner: LifecycleOwner): FamilyQueryApi?

    fun getFamilyInfo(): FamilyInfo?
}
