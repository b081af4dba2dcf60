/*
 * Lazily creates one shared ExcelManager, returned as the excel service.
 */
package com.lanlatix.weparty.excel

import com.lanlatix.weparty.module.excel.IExcelService as ExcelSaver

private val excelManager = lazy {
    ExcelManager()
}
public fun getExcelManager(): ExcelSaver = excelManager.value
