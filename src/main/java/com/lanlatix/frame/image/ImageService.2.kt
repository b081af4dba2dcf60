package com.lanlatix.frame.image

/**
 * Built on first access through getImageService; Kotlin's default lazy is synchronized, so the
 * instance is created once.
 */
@get:JvmName("imageService")
val imageService: ImageService2 by lazy {
    createImageService()
}

fun getImageService(): ImageService2 = imageService
