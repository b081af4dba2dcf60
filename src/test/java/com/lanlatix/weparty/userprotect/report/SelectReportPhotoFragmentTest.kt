package com.lanlatix.weparty.userprotect.report

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.userprotect.viewmodel.ReportViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import testsupport.setUpContextAndImages

/** The photo step of a report shows the reported user's photo wall, the first photo chosen; submitting hands the chosen photos to the report. */
@RunWith(RobolectricTestRunner::class)
class SelectReportPhotoFragmentTest {

    @Test
    fun submitsTheChosenPhotos() {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val report = ViewModelProvider(activity)[ReportViewModel::class.java]
        report.userInfo = UserInfo(uid = 9, shortId = 90, name = "Lu", url = "", birthday = 0).apply {
            photoWall = """["http://img/1.png","http://img/2.png"]"""
        }
        val fragment = SelectReportPhotoFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = fragment.requireView().findViewById<RecyclerView>(com.lanlatix.weparty.R.id.rv_choice)
        assertEquals(2, list.adapter!!.itemCount)
        list.getChildAt(1).performClick()
        fragment.requireView().findViewById<Button>(R.id.submit_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, report.evidenceSet.value)
        assertEquals(listOf("http://img/1.png", "http://img/2.png"), report.evidenceList)
    }
}
