package com.opensource.svgaplayer.producer

import android.net.Uri
import com.opensource.svgaplayer.control.SvgaRequest
import java.io.InputStream
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A local file uri that java.net.URI rejects (here a space in the name) ends in onFailure, so the request does not hang.
 */
@RunWith(RobolectricTestRunner::class)
class LocalFileFetchProducerTest {

    @Test
    fun aFileUriWithASpaceFailsTheRequest() {
        var failure: Throwable? = null
        val consumer = object : Consumer<InputStream> {
            override fun onCancellation() {}
            override fun onNewResult(value: InputStream) {}
            override fun onProgressUpdate(progress: Int) {}
            override fun onFailure(t: Throwable) {
                failure = t
            }
        }
        val request = SvgaRequest(Uri.parse("file:///sdcard/Download/my gift.svga"))

        LocalFileFetchProducer().produceResults(consumer, ProducerContext(request, "1", null))

        assertNotNull(failure)
    }
}
