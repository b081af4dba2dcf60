package com.lanlatix.weparty.family.manager

import app.common.Result2
import com.lanlatix.weparty.family.data.FamilyJoinMode
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.family.data.FamilyReviewOp

/** The current user's family as the family screens ask for it: looked up, joined or left, made, edited, reviewed. */
interface FamilyService {
    fun isOwner(familyId: Long): Boolean

    fun isAdmin(familyId: Long): Boolean

    suspend fun getFamilyInfo(familyId: Long, ids: List<Int>): Result2<FamilyInfo>

    suspend fun getUserFamilyInfo(userId: Long): Result2<FamilyInfo>

    fun addListener(l: FamilyJoinApplyListener)

    fun removeListener(l: FamilyJoinApplyListener)

    suspend fun joinFamily(familyId: Long): Result2<FamilyInfo>

    suspend fun leaveFamily(familyId: Long): Result2<Any>

    suspend fun review(id: Int, op: FamilyReviewOp): Result2<Any>

    suspend fun createFamily(
        coverUrl: String,
        name: String,
        tag: String,
        announcement: String,
        joinMode: FamilyJoinMode,
        requirementLevel: Int
    ): Result2<FamilyInfo>

    /** A null argument leaves that part of the family as it is. */
    suspend fun updateFamily(
        coverUrl: String?,
        name: String?,
        announcement: String?,
        joinMode: FamilyJoinMode?,
        requirementLevel: Int?
    ): Result2<FamilyInfo>

    suspend fun getApplyJoinFamilyUnHandleNum(): Result2<Int>

    fun clear()
}
