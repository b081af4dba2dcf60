/*
 * Writes a 300 by 200 PNG into filesDir with the JVM's ImageIO, opens the crop screen with an
 * input path and an output path, draws the crop view once, taps save, and polls until the activity
 * finishes. The same screen is then opened on a file that does not exist, and it must finish
 * during setup with result code 512. The FileProvider from the manifest is created by hand before
 * either screen opens.
 */
package com.lanlatix.frame.imageselect.clip

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import testsupport.forgetFileProviderRoots
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The frame's crop screen: saving writes the crop to the output path and returns it; an unreadable picture ends it with 512. */
@RunWith(RobolectricTestRunner::class)
class ClipImageActivityTest {

    @After
    fun tearDown() = forgetFileProviderRoots()

    @Test
    fun savesTheCropToTheOutputPath_andRefusesAnUnreadablePicture() {
        forgetFileProviderRoots()
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        // The manifest's file provider, which the system would start with the app.
        val provider = app.packageManager.resolveContentProvider("${app.packageName}.android7.fileprovider", PackageManager.GET_META_DATA)
        Robolectric.buildContentProvider(FileProvider::class.java).create(provider)
        val input = File(app.filesDir, "photo.png")
        val output = File(app.filesDir, "crop.jpg")
        ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", input)

        val intent = Intent(app, ClipImageActivity::class.java).putExtra("image_path", input.path).putExtra("output_image_path", output.path)
        val activity = Robolectric.buildActivity(ClipImageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val clipView = activity.findViewById<View>(R.id.clip_image_view)
        // Bitmap.createBitmap throws on a zero width or height, so this line also relies on setup
        // having given the view a size.
        clipView.draw(Canvas(Bitmap.createBitmap(clipView.width, clipView.height, Bitmap.Config.ARGB_8888)))
        activity.findViewById<View>(R.id.clip_image_save).performClick()
        // Gives the save up to 100 rounds of idling the main looper with 20 ms sleeps in between,
        // about two seconds, to finish the activity.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(20)
        }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The output path comes back under "image_path", the same key the input path was sent
        // with.
        assertEquals(output.path, shadowOf(activity).resultIntent.getStringExtra("image_path"))
        assertTrue(output.length() > 0)

        // This intent has no output path, and the input file was never written, so the picture
        // cannot be read.
        val missing = Intent(app, ClipImageActivity::class.java).putExtra("image_path", File(app.filesDir, "none.png").path)
        val refused = Robolectric.buildActivity(ClipImageActivity::class.java, missing).setup().get()
        assertTrue(refused.isFinishing)
        assertEquals(512, shadowOf(refused).resultCode)
    }
}
