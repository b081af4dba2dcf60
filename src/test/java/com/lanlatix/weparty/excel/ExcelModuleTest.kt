/*
 * Writes a title row and a data row to an xls file through ExcelModule, reads it back with jxl and
 * checks cell text, font weight and cell type, then asks for a path below a regular file. getCell
 * takes column then row, so (1, 0) is the title "coins" and (0, 1), (1, 1) are the data cells.
 */
package com.lanlatix.weparty.excel

import app.common.Result2
import app.family.excel.ExcelRow
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.excel.ExcelModule
import com.lanlatix.weparty.module.excel.ExcelRowType
import java.io.File
import jxl.CellType
import jxl.Workbook
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/**
 * ExcelModule loads the excel part's service (ExcelManager), which writes the rows as a workbook: a bold title row, and
 * data cells that are numbers where their text parses as one; a path it can't create is a failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ExcelModuleTest {

    @After
    fun tearDown() = LocalServer.shutdown()

    @Test
    fun rowsAreWrittenAsAWorkbook_andAnUncreatablePathFails() = runBlocking {
        val path = File(RuntimeEnvironment.getApplication().filesDir, "report.xls").path
        val rows = listOf(ExcelRow(ExcelRowType.TITLE.type, listOf("name", "coins")), ExcelRow(ExcelRowType.DATA.type, listOf("ann", "12.5")))

        // Success must carry the same path that was passed in.
        assertEquals(Result2.Success(path), ExcelModule.generateExcel(path, "week", rows))

        val sheet = Workbook.getWorkbook(File(path)).getSheet("week")
        assertEquals("name", sheet.getCell(0, 0).contents)
        // The title cell's bold weight must exceed a data cell's, which checks boldness without
        // fixing the exact weight.
        assertTrue(sheet.getCell(1, 0).cellFormat.font.boldWeight > sheet.getCell(0, 1).cellFormat.font.boldWeight)
        assertEquals(CellType.LABEL, sheet.getCell(0, 1).type)
        // "12.5" parses as a number and becomes a NUMBER cell, while "ann" stays a LABEL.
        assertEquals(CellType.NUMBER, sheet.getCell(1, 1).type)

        // a-file is a plain file, so no directory can be made below it, and generateExcel must
        // return a Failure rather than throw.
        val blocked = File(RuntimeEnvironment.getApplication().filesDir, "a-file").apply { writeText("x") }
        assertTrue(ExcelModule.generateExcel(File(blocked, "report.xls").path, "week", rows) is Result2.Failure)
    }
}
