// Stand-in for the Facebook share SDK's callback, result and content types (see FacebookShare.kt in this folder).

package com.facebook.share.model

import android.graphics.Bitmap
import android.net.Uri

/**
 * ShareLinkContent and SharePhotoContent extend this class, so either can be passed to
 * ShareDialog.show.
 */
open class ShareContent

/**
 * The hashtag is kept as given, null included.
 */
class ShareHashtag private constructor(val hashtag: String?) {
    class Builder {
        private var hashtag: String? = null
        fun setHashtag(hashtag: String?) = apply { this.hashtag = hashtag }
        fun build() = ShareHashtag(hashtag)
    }
}

class ShareLinkContent private constructor(val contentUrl: Uri?) : ShareContent() {
    class Builder {
        private var contentUrl: Uri? = null
        fun setContentUrl(contentUrl: Uri?) = apply { this.contentUrl = contentUrl }
        fun build() = ShareLinkContent(contentUrl)
    }
}

/**
 * Every field may be null; build checks nothing, so a photo with no bitmap, url or caption still
 * builds.
 */
class SharePhoto private constructor(val bitmap: Bitmap?, val imageUrl: Uri?, val caption: String?) {
    class Builder {
        private var bitmap: Bitmap? = null
        private var imageUrl: Uri? = null
        private var caption: String? = null
        fun setBitmap(bitmap: Bitmap?) = apply { this.bitmap = bitmap }
        fun setImageUrl(imageUrl: Uri?) = apply { this.imageUrl = imageUrl }
        fun setCaption(caption: String?) = apply { this.caption = caption }
        fun build() = SharePhoto(bitmap, imageUrl, caption)
    }
}

class SharePhotoContent private constructor(val photos: List<SharePhoto>, val shareHashtag: ShareHashtag?) : ShareContent() {
    class Builder {
        private val photos = ArrayList<SharePhoto>()
        private var shareHashtag: ShareHashtag? = null
        fun addPhoto(photo: SharePhoto) = apply { photos += photo }
        fun setShareHashtag(shareHashtag: ShareHashtag?) = apply { this.shareHashtag = shareHashtag }
        /**
         * Photos keep the order they were added in. toList copies them, so photos added after
         * build do not change content already built.
         */
        fun build() = SharePhotoContent(photos.toList(), shareHashtag)
    }
}
