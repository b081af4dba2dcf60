package com.lanlatix.frame.image

/**
 * Built on first access through getImageService; Kotlin's default lazy is synchronized, so the
 * instance is created once.
 */
private val imageService = lazy {
    createImageService()
}

fun getImageService(): ImageService2 = imageService.value
