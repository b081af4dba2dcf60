/*
 * Resolves media conflicts across the room and call modules, each exposed as a
 * MediaSessionProvider. Every lookup scans managers in list order, so RoomModule wins over
 * CallModule when both have matching sessions.
 */
package com.lanlatix.weparty.media

import com.lanlatix.frame.media.MediaInfo2
import com.lanlatix.frame.media.MediaSessionProvider
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.module.room.RoomModule
import app.common.Result2

class MediaManager : MediaConflictHandler {
    /**
     * Order matters: firstOrNull in every method picks the earliest matching provider.
     */
    val managers = arrayListOf<MediaSessionProvider>(
        RoomModule,
        CallModule
    )

    override fun getActiveUid(): Long? {
        // A session with a non-null position counts as active, and that position is returned.
        return managers.firstOrNull { it.session?.position != null }?.session?.position
    }

    override fun getRtcFlags(): Byte {
        // The Agora and TRTC codes are combined with bitwise OR and truncated to a Byte flag set.
        return RtcType.AGORA_RTC.code.or(RtcType.T_RTC.code).toByte()
    }

    override suspend fun conflictHandle(info: MediaInfo2): Result2<Any> {
        // Success when no session reports a conflict.
        val conflicted = managers.firstOrNull { it.session?.checkConflict() == true }?.session ?: return Result2.Success(Any())
        val conflictConfig = conflicted.conflictConfig
        // Same media type counts as no conflict unless the existing session's config sets
        // sameTypeConflict.
        if (!conflictConfig.sameTypeConflict && info.mediaType == conflictConfig.mediaInfo.mediaType) {
            return Result2.Success(Any())
        }
        val conflictResult = checkConflict(conflictConfig.mediaInfo, info)
        if (conflictResult is Result2.Failure) {
            return conflictResult
        }
        // A failure from fetchState on the conflicting session is returned unchanged.
        val stateResult = conflicted.fetchState()
        if (stateResult is Result2.Failure) {
            return stateResult
        }
        return Result2.Success(Any())
    }

    suspend fun checkConflict(exists: MediaInfo2, check: MediaInfo2): Result2<Any> {
        return Result2.Success(Any())
    }

    override suspend fun clearConflicts() {
        // Asks only the first active session for a snapshot; does nothing when none is active.
        val model = managers.firstOrNull { it.session?.position != null }
        model?.session?.fetchSnapshot()
    }
}
