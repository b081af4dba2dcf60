package com.lanlatix.weparty.userprotect.viewmodel

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.UserProtectCalls
import testsupport.idleMainUntil

/** The help list's paging: a day that goes on over a page break keeps one header; a page of nothing new ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class HelpListViewModelTest {

    @After
    fun tearDown() {
        UserProtectCalls.helpRequests.clear()
        StandInSignIn.stop()
    }

    private fun request(id: Long, createTime: Long) = mapOf(
        "id" to id, "reportType" to 1, "reasonType" to 1, "status" to 0, "createTime" to createTime, "uid" to 1L,
        "reportedUid" to 600L + id, "reportedName" to "U$id", "reportedUrl" to "", "reportedRoomId" to 0L,
        "reportedRoomName" to "", "reportedRoomCover" to ""
    )

    @Test
    fun nextPageContinuesTheDayWithoutASecondHeader_andAnEmptyPageEndsTheList() {
        StandInSignIn.start()
        (0 until 21).forEach { UserProtectCalls.helpRequests.add(request(100L + it, 20002L * 86400000L + it * 60000L)) }
        val viewModel = HelpListViewModel()
        val pages = mutableListOf<Int>()
        // Each emission adds the size of the whole list, header rows included, so the recorded
        // sizes grow only when a page adds something.
        viewModel.helpListLiveData.observeForever { pages.add(it.size) }

        viewModel.loadHelpList()
        // The first page must have arrived before loadMore, or the two requests could overlap and
        // the recorded sizes would not follow page order.
        idleMainUntil { pages.isNotEmpty() }
        viewModel.loadMore()
        idleMainUntil { pages.size >= 2 }
        assertEquals(listOf(21, 22), pages) // one header, then 20 + 1 rows
        assertEquals(true, viewModel.hasMore)
        viewModel.loadMore()
        idleMainUntil { pages.size >= 3 }
        // The third page brings nothing, so the list re-emits at 22 and hasMore turns false.
        assertEquals(22, pages.last())
        assertEquals(false, viewModel.hasMore)
    }
}
