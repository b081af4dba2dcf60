package com.lanlatix.wepary.music

import com.lanlatix.frame.router.Binder

class MusicFragment_IBinder : Binder {
    override fun bind(target: Any) {
        val obj = target as MusicFragment
        // A string extra, when present, is parsed and used as the default for the int extra.
        obj.source = obj.arguments?.run {
            // toInt throws on a non-numeric string. With neither extra present, the current source
            // is kept, then 0.
            getInt("extra_source", getString(
                "extra_source"
            )?.toInt() ?: obj.source ?: 0)
        } ?: obj.source
    }
}
