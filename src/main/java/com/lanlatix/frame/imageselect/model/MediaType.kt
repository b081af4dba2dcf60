package com.lanlatix.frame.imageselect.model

/** What a media picker shows: images, videos or both. */
enum class MediaType {
    ALL,
    IMAGE,
    VIDEO
}
