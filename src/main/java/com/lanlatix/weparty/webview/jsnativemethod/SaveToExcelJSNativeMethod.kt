/*
 * Handles the bridge call "saveToExcel" by writing caller-supplied rows to a file under the
 * directory from FilePath.getFilePath(), on the WENEXT_THREAD_POOL dispatcher. The path is the
 * base path joined with the caller's file name, and it is checked against the base before anything
 * is written. The callback always gets onSuccess: a failed check or a failed write reports FAILED,
 * and only a successful write also returns the path.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.storage.file.FilePath
import jscallback.JSCallback
import jsbridge.JSNativeMethod
import com.lanlatix.weparty.excel.ExcelWriter
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import resource.Resource

class SaveToExcelJSNativeMethod : JSNativeMethod<SaveToExcelData, SaveToExcelJSResult> {
    override val methodName: String = "saveToExcel"

    override fun handleMethodCall(
        data: SaveToExcelData,
        callback: JSCallback<SaveToExcelJSResult>?
    ) {
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            val basePath = FilePath.getFilePath()
            val fp = basePath + data.fileName
            // A name such as "a/../../x.xlsx" resolves above the base after canonicalization, so
            // the call reports FAILED without writing anything.
            if (!isInsideBase(basePath, fp)) {
                callback?.onSuccess(
                    SaveToExcelJSResult(
                        SaveToExcelResult.FAILED.result
                    )
                )
                return@launch
            }
            // Reached only for paths inside the base directory.
            val result = ExcelWriter.saveToExcel(fp, data.sheetName, data.rows)
            Logger.e("tag_web_view", "save excel $fp error:", result)
            when (result) {
                is Resource.Success -> {
                    callback?.onSuccess(
                        SaveToExcelJSResult(
                            SaveToExcelResult.SUCCESS.result,
                            fp
                        )
                    )
                }
                is Resource.Failure -> {
                    callback?.onSuccess(
                        SaveToExcelJSResult(
                            SaveToExcelResult.FAILED.result
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns true only when path, once canonicalized, lies strictly below base.
     */
    private fun isInsideBase(base: String, path: String): Boolean {
        return try {
            val baseDir = File(base).canonicalFile.toPath()
            val target = File(path).canonicalFile.toPath()
            // Comparing canonical paths resolves ".." and symlinks before the prefix test, and the
            // inequality refuses a name that resolves to the base directory itself.
            target.startsWith(baseDir) && target != baseDir
        } catch (e: IOException) {
            false
        }
    }
}
