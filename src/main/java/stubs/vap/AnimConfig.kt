// Stand-in for the qgame (VAP) animation player's video config (com.tencent.qgame.animplayer.AnimConfig).
// No VAP player is available here; the project only passes the config through its listeners.
package com.tencent.qgame.animplayer

class AnimConfig
