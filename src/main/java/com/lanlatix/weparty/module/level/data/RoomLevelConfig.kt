package com.lanlatix.weparty.module.level.data

/**
 * A room level's config, as CommonLevelConfigInfo.toRoomLevelConfig() parses it from configJson.
 * No caller reads a field of it, so it holds none.
 */
class RoomLevelConfig
