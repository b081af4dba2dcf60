package com.lanlatix.weparty.module.level.data

import android.os.Parcelable

abstract class PackagePreviewData : Parcelable {
    abstract val previewUrl: String?

    abstract val previewNameForCode: String

    abstract val previewName: String?

    abstract val effectUrl: String?

    abstract var previewCount: Int

    /**是否正在使用: an Int flag (1 in use), not a Boolean*/
    abstract var isUse: Int
}
