// Stand-in for the qgame (VAP) animation player's video config (com.tencent.qgame.animplayer.AnimConfig), read from
// the vapc box's "info" (AnimConfigManager.parseVapc); the project passes it through its listeners and reads its size.
package com.tencent.qgame.animplayer

class AnimConfig {
    /** The animation's size in pixels ("w", "h"); 0 when unknown. */
    var width = 0
    var height = 0
    /** Its frame count ("f") and frame rate ("fps"). */
    var totalFrames = 0
    var fps = 0
}
