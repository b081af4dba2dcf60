package com.lanlatix.weparty.module.level.data

import android.os.Parcelable

abstract class PackagePreviewData : Parcelable {
    abstract val previewUrl: String?

    abstract val previewNameForCode: String

    abstract val previewName: String?

    abstract val effectUrl: String?

    abstract var previewCount: Int

    /**是否正在使用*/
    abstract fun isUse(): Int

    /**
     * Takes the same Int flag that isUse() returns, not a Boolean.
     */
    abstract fun setUse(isUse: Int)
}
