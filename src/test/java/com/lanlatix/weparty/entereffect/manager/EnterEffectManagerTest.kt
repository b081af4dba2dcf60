/*
 * Calls the entry-effect manager's downloadResource twice: with an empty URL, which must be a
 * Failure carrying CommonDataNullError, and with a URL whose local file already exists, which must
 * be Success with that path.
 */
package com.lanlatix.weparty.entereffect.manager

import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.download.task.TaskPriority
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import testsupport.setUpContextAndImages

@RunWith(RobolectricTestRunner::class)
class EnterEffectManagerTest {

    @Test
    fun anEmptyUrlFailsAndAnEffectAlreadyOnDiskIsAnsweredWithoutADownload() = runBlocking {
        setUpContextAndImages()
        val manager = EnterEffectManager()

        val empty = manager.downloadResource("", TaskPriority.HIGH)
        assertTrue((empty as Resource.Failure).error is CommonDataNullError)

        val url = "https://cdn.example/car/lambo.svga"
        val path = manager.getEffectFilePath(url)
        // the file is named by the url's md5 and keeps its suffix
        assertTrue(path.endsWith(".svga"))
        // Any content will do; the file only has to exist at the path getEffectFilePath gave.
        File(path).writeText("svga")
        assertEquals(Resource.Success(path), manager.downloadResource(url, TaskPriority.HIGH))
    }
}
