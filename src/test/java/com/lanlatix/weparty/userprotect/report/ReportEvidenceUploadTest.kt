/*
 * Takes an 8×8 PNG through the evidence screen and checks what gets stored and what gets sent. The
 * test gives the upload view one picked file and submits, then waits for the report. It then
 * checks that the single stored object starts with the JPEG start-of-image marker, FF D8, rather
 * than the PNG signature, because pictures are compressed on upload. The report's pictures field
 * must also contain the stored object's name.
 */
package com.lanlatix.weparty.userprotect.report

import android.content.Intent
import android.graphics.Bitmap
import android.widget.Button
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.widget.upload.UploadFileAddView
import com.lanlatix.weparty.commonui.widget.upload.UploadFileItem
import com.lanlatix.weparty.module.userprotect.data.ReportType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.OssCalls
import stubs.server.UserProtectCalls
import testsupport.idleMainUntil
import java.io.File

/**
 * Evidence picked on the evidence screen is uploaded to the storage with the server's token; the report carries it.
 * Pictures go up with compress = true, so the stored object is the image re-encoded as JPEG, not the picked file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ReportEvidenceUploadTest {

    @After
    fun tearDown() {
        UserProtectCalls.reports.clear()
        OssCalls.objects.clear()
        StandInSignIn.stop()
    }

    @Test
    fun theEvidenceIsStoredAndTheReportSent() {
        val me = StandInSignIn.start()
        // The evidence screen reads the reported uid and the report type from these extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), UploadReportEvidenceActivity::class.java)
            .putExtra("extra_uid", 77L)
            .putExtra("extra_report_type", ReportType.AVATAR)
        val activity = Robolectric.buildActivity(UploadReportEvidenceActivity::class.java, intent).setup().get()

        val image = File.createTempFile("evidence", ".png")
        // Writes a real PNG, so the re-encoding can be seen in the stored bytes.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val upload = activity.findViewById<UploadFileAddView>(R.id.image_upload)
        // The item carries a file URI and the plain path of the same file.
        upload.setItems(listOf(UploadFileItem("file://${image.path}", image.path)))
        idleMainUntil { upload.items.isNotEmpty() }
        // Submitting uploads the evidence first and sends the report after it, so waiting on the
        // report also covers the upload.
        activity.findViewById<Button>(R.id.submit_button).performClick()
        idleMainUntil { UserProtectCalls.reports.isNotEmpty() }

        // single() also shows that exactly one object was uploaded.
        val stored = OssCalls.objects.values.single()
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), stored.take(2))
        val report = UserProtectCalls.reports.single()
        assertEquals(me.uid, report["reporter"])
        // Only the part of the key after its first '/' is expected in the report. For example, a
        // key "dir/x.jpg" needs "x.jpg" to appear in pictures.
        assertTrue(report["pictures"].toString().contains(OssCalls.objects.keys.single().substringAfter('/')))
    }
}
