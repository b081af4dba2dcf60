/*
 * Suspending contract that ExcelModule and its empty fallback implement: it builds an Excel file
 * from a name, a sheet name and rows.
 */
package com.lanlatix.weparty.module.excel

import app.common.Result2
import app.family.excel.ExcelRow
import com.lanlatix.frame.aab.ServiceHolder

interface IExcelService : ServiceHolder<IExcelService> {
    suspend fun generateExcel(fileName: String, sheetName: String, rows: List<ExcelRow>): Result2<String>
}
