// Stand-in for the qgame (VAP) animation player's video config (com.tencent.qgame.animplayer.AnimConfig).
// No VAP player is available here; the project passes the config through its listeners and reads its size
// (AnimConfigManager.parseVapc).
package com.tencent.qgame.animplayer

class AnimConfig {
    /** The animation's size in pixels, from the vapc box's "info" ("w", "h"); 0 when unknown. */
    var width = 0
    var height = 0
}
