/*
 * Hide modes; MODE_MANUAL makes BaseFloatView delay or skip dismissal.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

enum class HideMode {
    /**
     * 表示当前隐藏模式为手动隐藏
     * */
    MODE_MANUAL,

    /**
     * 表示当前隐藏模式为自动隐藏
     * */
    MODE_AUTO
}
