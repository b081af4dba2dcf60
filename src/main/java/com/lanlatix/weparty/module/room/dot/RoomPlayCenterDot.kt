/*
 * Holds the room's badge tree: two lazy group dots whose children are the lazy child dots below,
 * keyed by play-center type.
 */
package com.lanlatix.weparty.module.room.dot

import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType

class RoomPlayCenterDot {

    /**
     * Building this group first builds the sound-effect and wedding-privilege children, which
     * starts the wedding-privilege coroutine.
     */
    val roomPlayCenterDot by lazy {
        PlayCenterGroupDot(
            tag = "roomPlayCenterDot", childrenMap = hashMapOf(
                RoomPlayCenterType.SOUND_EFFECT to soundEffectDot,
                RoomPlayCenterType.WEDDING_PRIVILEGE to roomWeddingPrivilegeDot,
            )
        )
    }

    /**
     * Reading this group first creates RocketCrushDot, which starts its game-count fetch.
     */
    val roomGameCenterDot by lazy {
        PlayCenterGroupDot(
            tag = "roomGameCenterDot", childrenMap = hashMapOf(
                RoomPlayCenterType.ROCKET_CRUSH to rocketCrushDot
            )
        )
    }

    /**
     * Its childrenMap is empty, so it adds no children of its own.
     */
    val soundEffectDot by lazy { PlayCenterGroupDot(tag = "SoundEffectDotParent") }

    val roomWeddingPrivilegeDot by lazy { RoomWeddingPrivilegeDot() }

    val rocketCrushDot by lazy { RocketCrushDot() }

}
