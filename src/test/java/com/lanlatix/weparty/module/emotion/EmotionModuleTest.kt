package com.lanlatix.weparty.module.emotion

import org.robolectric.RuntimeEnvironment
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.emotion.manager.getEmotionManager
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.effect.SlotMachineResultView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * EmotionModule loads the emotion part's service (EmotionManager): a frame of an emotion is its package's result image;
 * the slot machine's result (one frame a digit d, the image d + 1) shows nothing while a frame is missing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class EmotionModuleTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theSlotMachineShowsTheResultFramesOfThePackage() {
        StandInSignIn.start()
        assertSame(getEmotionManager(), EmotionModule.service)
        val emotion = EmotionInfo(id = 9, packageUrl = "http://emotions/slot.zip")
        val dir = File("${FilePath.emotionPath}9/${JsonUtils.md5(emotion.packageUrl)}").apply { mkdirs() }
        listOf(5, 1).forEach { File(dir, "result$it.png").writeBytes(ByteArray(1)) }
        val view = SlotMachineResultView(RuntimeEnvironment.getApplication())

        // 407 shows frames 5, 1 and 8: without frame 8 nothing shows
        assertFalse(view.showResult(emotion, 407))
        File(dir, "result8.png").writeBytes(ByteArray(1))
        assertEquals(File(dir, "result8.png"), File(EmotionModule.getEmotionFrame(emotion, 8)!!))
    }
}
