/*
 * Fills the upload strip with three files, offers a fourth, and checks that the first three stay,
 * in their order.
 */
package com.lanlatix.weparty.commonui.widget.upload

import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.idleMainUntil

/** The upload strip holds at most maxCount (3) files; a file picked while it is full is not added. */
@RunWith(RobolectricTestRunner::class)
class UploadFileAddViewTest {

    /**
     * Idles the main looper until the adapter's itemCount matches size2. It runs once after
     * construction and after every setItems, so each check sees the applied list.
     */
    private fun UploadFileAddView.settle() {
        val adapter = adapter as MultiTypeListAdapter<*>
        idleMainUntil { adapter.itemCount == adapter.size2() }
    }

    @Test
    fun aFullStripTakesNoFurtherFile() {
        val view = UploadFileAddView(RuntimeEnvironment.getApplication())
        view.settle()
        view.setItems((1..3).map { UploadFileItem("file:///p$it.png", "/p$it.png") })
        view.settle()
        assertEquals(3, view.items.size)

        view.setItems(listOf(UploadFileItem("file:///p4.png", "/p4.png")))
        view.settle()
        assertEquals(listOf("/p1.png", "/p2.png", "/p3.png"), view.items.map { it.path })
    }
}
