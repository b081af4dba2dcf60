/*
 * Stateless singleton action that tells a listener the room music config changed.
 */
package com.lanlatix.wepary.music.manager

internal object RoomMusicConfigChangedAction : Function1<MusicListener, Unit> {
    override fun invoke(it: MusicListener) {
        it.roomMusicConfigChanged()
    }
}
