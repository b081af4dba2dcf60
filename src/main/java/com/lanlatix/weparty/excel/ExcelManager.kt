/*
 * Writes a list of ExcelRow into a one-sheet workbook with JExcelApi on a background dispatcher,
 * and generateExcel turns the Resource from save into a Result2. save clears the path, builds a
 * bold, centred, bordered title format and a plain bordered data format, then writes each row at
 * its list index. TITLE rows become text cells, while DATA rows become number cells where the text
 * parses as a double and text cells otherwise. Exceptions are logged and returned as Failure, and
 * a created workbook is closed on both success and failure.
 */
package com.lanlatix.weparty.excel

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.module.excel.ExcelRowType
import com.lanlatix.weparty.module.excel.IExcelService
import app.common.Result2
import app.family.excel.ExcelRow
import jxl.write.Label as LabelCell
import jxl.write.Number as NumberCell
import jxl.format.Alignment as CellAlignment
import jxl.format.Border as CellBorder
import jxl.format.BorderLineStyle as CellBorderLine
import excelformat.CellColour
import jxl.WorkbookSettings as WorkbookConfig
import java.io.File
import jxl.Workbook
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableWorkbook
import kotlinx.coroutines.withContext
import logger.Logger
import resource.DownloadError
import resource.Resource
import resource.toResult2

public class ExcelManager : IExcelService {

    override fun getService(): IExcelService = this

    override suspend fun generateExcel(fileName: String, sheetName: String, rows: List<ExcelRow>): Result2<String> =
        save(fileName, sheetName, rows).toResult2()

    suspend fun save(filePath: String, sheetName: String, data: List<ExcelRow>) : Resource<String> =
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val file = File(filePath)
            // If createFile then reports false, the call returns Failure before any workbook
            // exists.
            FileUtils.deleteRecursively(file)
            if (!FileUtils.createFile(file)) return@withContext Resource.Failure(DownloadError())
            var workbook: WritableWorkbook? = null
            try {
                val font1 = WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD)
                val cellFormat1 = WritableCellFormat(font1).apply {
                    this.setAlignment(CellAlignment.CENTRE)
                    this.setBorder(CellBorder.ALL, CellBorderLine.THIN)
                    this.setBackground(CellColour.TITLE_BACKGROUND)
                }
                val font2 = WritableFont(WritableFont.ARIAL, 10)
                val cellFormat2 = WritableCellFormat(font2).apply {
                    this.setBorder(CellBorder.ALL, CellBorderLine.THIN)
                }
                val workbookSettings = WorkbookConfig().apply {
                    setEncoding("UTF-8")
                }
                workbook = Workbook.createWorkbook(file, workbookSettings)
                val sheet = workbook.createSheet(sheetName, 0)
                // The index in data is the sheet row, so a row whose type matches neither TITLE
                // nor DATA leaves that sheet row empty.
                for ((row, excelRow) in data.withIndex()) {
                    val list = excelRow.data
                    when (excelRow.type) {
                        ExcelRowType.TITLE.type -> {
                            for ((col, title) in list.withIndex()) {
                                sheet.addCell(LabelCell(col, row, title, cellFormat1))
                            }
                        }
                        ExcelRowType.DATA.type -> {
                            for ((col, item) in list.withIndex()) {
                                // For example "12.5" becomes a NumberCell holding 12.5 and "1e3"
                                // one holding 1000.0, while "abc" stays a LabelCell.
                                val value = item.toDoubleOrNull()
                                if (value == null) {
                                    sheet.addCell(LabelCell(col, row, item, cellFormat2))
                                } else {
                                    sheet.addCell(NumberCell(col, row, value, cellFormat2))
                                }
                            }
                        }
                    }
                }
                // Cell data reaches the file on write, which has to run before the close in
                // finally.
                workbook.write()
                Resource.Success(filePath)
            } catch (e: Exception) {
                Logger.e("tag_excel", "e:$e")
                Resource.Failure(DownloadError(throwable = e))
            } finally {
                // Errors from close are ignored, so a successful write still returns Success and a
                // failure keeps its original exception.
                try {
                    workbook?.close()
                } catch (e: Exception) {
                }
            }
        }

    public companion object
}
