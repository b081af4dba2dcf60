// Stand-in for the Tencent effect player's constants (com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant):
// the scale types and video mode the project names.
package com.tencent.tcmediax.tceffectplayer.api

class TCEffectPlayerConstant {
    enum class ScaleType { FIT_XY, FIT_CENTER, CENTER_CROP }

    enum class VideoMode { VIDEO_MODE_NONE }
}
