/*
 * Dynamic-feature facade for Excel generation, registered under the feature name "excel". Calls to
 * generateExcel are forwarded to the service that BaseDynamicModule provides. The empty service
 * answers every call with a Failure carrying AABModuleNotInitError instead of throwing.
 */
package com.lanlatix.weparty.module.excel

import app.common.Result2
import app.family.excel.ExcelRow
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError

object ExcelModule : BaseDynamicModule<IExcelService>(IExcelService::class), IExcelService {
    override suspend fun generateExcel(
        fileName: String,
        sheetName: String,
        rows: List<ExcelRow>
    ): Result2<String> {
        return service.generateExcel(fileName, sheetName, rows)
    }

    override fun getFeatureName(): String {
        return "excel"
    }

    override fun emptyService(): IExcelService {
        return object : IExcelService {
            /**
             * Has no real holder behind it.
             */
            override fun getService(): IExcelService? = null

            override suspend fun generateExcel(
                fileName: String,
                sheetName: String,
                rows: List<ExcelRow>
            ): Result2<String> {
                return Result2.Failure(AABModuleNotInitError())
            }
        }
    }
}
