/*
 * Fetches the new-user gift list on a worker pool, then points the new-user mic gift guide at the
 * given empty seat and reports show or click stats depending on the guide's state. It returns
 * early, with no changes, when the list is null or empty.
 */
package com.lanlatix.weparty.room.micseat

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.room.guide.NewUserMicGiftGuide
import com.lanlatix.weparty.room.sdk.data.MicIndex
import guide.GuideStatsReporter
import kotlinx.coroutines.withContext

internal suspend fun showNewUserGiftGuide(emptyMic: Pair<MicIndex, *>) {
    // The fetch runs on the worker pool, and the rest of the function resumes on the caller's
    // context.
    val giftList = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        OperationManager.fetchNewUserGiftList()
    }
    val giftInfo = giftList?.firstOrNull() ?: return
    NewUserMicGiftGuide.rewardResourceUrl = giftInfo.rewardResourceUrl
    when {
        // The guide is already active on another seat, so it moves to this one and only a click is
        // counted.
        NewUserMicGiftGuide.isGuideActive() && (NewUserMicGiftGuide.micIndex != emptyMic.first) -> {
            NewUserMicGiftGuide.micIndex = emptyMic.first
            GuideStatsReporter.GuideReporter.reportClick("room_guide_type_new_user_mic_gift")
        }
        // The guide is already active on this seat, so nothing changes and nothing is reported.
        NewUserMicGiftGuide.isGuideActive() -> {
            Unit
        }
        // A guide that is ready reports both a show and a click.
        NewUserMicGiftGuide.isNewUserGuideReady() -> {
            NewUserMicGiftGuide.micIndex = emptyMic.first
            GuideStatsReporter.GuideReporter.reportShow("room_guide_type_new_user_mic_gift")
            GuideStatsReporter.GuideReporter.reportClick("room_guide_type_new_user_mic_gift")
        }
        else -> {
            NewUserMicGiftGuide.micIndex = emptyMic.first
            GuideStatsReporter.GuideReporter.reportShow("room_guide_type_new_user_mic_gift")
        }
    }
}
