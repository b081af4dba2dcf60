package com.lanlatix.frame.image

import android.content.Context
import app.image.url.ImageUrlSource
import com.lanlatix.frame.util.AppUtil
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * imageService as App sets it up (addUrlSource with the app's resize templates starts the Fresco pipeline): image
 * URLs are sized to the next size bucket, keeping the aspect ratio, with the host's resize template.
 */
@RunWith(RobolectricTestRunner::class)
class ImageServiceTest {

    @Test
    fun urlsGetBucketedSizeWithHostTemplate() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        imageService.addUrlSource(object : ImageUrlSource {
            override fun getContext(): Context = RuntimeEnvironment.getApplication()
            override fun getHttpClient(): OkHttpClient = OkHttpClient()
            override fun resolveUrl(oldUrl: String): String = oldUrl
            override fun getTemplates(): Map<String, String> =
                mapOf("cdn.images.example" to "image_process=resize,fw_\${width},fh_\${height}")
        })

        assertEquals(
            "https://cdn.images.example/a.png?image_process=resize,fw_320,fh_214",
            imageService.getImageUrl("https://cdn.images.example/a.png", 300, 200)
        )
        assertEquals(
            "https://other.example/a.png",
            imageService.getImageUrl("https://other.example/a.png", 300, 200)
        )
        assertEquals("https://cdn.images.example/a.png", imageService.getImageUrl("https://cdn.images.example/a.png", 0, 10))
    }
}
