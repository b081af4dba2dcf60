package com.lanlatix.weparty.medal.view

/** Binds a medal to a medal view (IMedalView.bindMedal), in the forms the medal screens call. */
class MedalViewHelper {
    companion object {
        fun IMedalView.bind(level: Int, subLevel: Int, url: String, dynamicUrl: String?) =
            bindMedal(level, subLevel, url, dynamicUrl)

        @JvmName("bindView")
        fun bind(view: IMedalView, level: Int, subLevel: Int, url: String, dynamicUrl: String?) =
            view.bindMedal(level, subLevel, url, dynamicUrl)
    }
}
