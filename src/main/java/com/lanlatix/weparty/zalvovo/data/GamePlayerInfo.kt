package com.lanlatix.weparty.zalvovo.data

/**
 * A player of a cocos game, as the game-start notice lists them and the game's dialogs get them
 * back (keyed by uid). No native code reads into it.
 */
class GamePlayerInfo
