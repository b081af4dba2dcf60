/*
 * Room game phase, preparing or playing, from which a member info dialog opens.
 */
package com.lanlatix.weparty.module.room.data

enum class MemberInfoDialogSource {

    /**
     *  游戏准备状态
     */
    RoomGamePrepare,

    /**
     *  游戏进行状态
     */
    RoomGaming,

}
