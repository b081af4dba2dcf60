package com.lanlatix.weparty.roomtask.viewmodel

import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.JsonUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A task effect is saved in the video folder under the md5 of its URL and the suffix of the file the URL names. */
@RunWith(RobolectricTestRunner::class)
class VapcEffectViewModelTest {

    @Test
    fun anEffectUrlWithAQueryIsSavedUnderItsFileSuffix() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val url = "https://oss.example.com/room_task/aladdin/blow_up.mp4?v=2"
        val path = runBlocking { VapcEffectViewModel.getSavePath(url) }
        assertEquals(FilePath.videoPath + File.separator + JsonUtils.md5(url) + ".mp4", path)
    }
}
