/*
 * Deletes the file at the given path and returns the Boolean that deletePath reports.
 */
package com.lanlatix.frame.oss.tencent

import com.lanlatix.frame.util.deletePath

internal suspend fun deleteAfterUploadCheck(path: String): Boolean {
    return deletePath(path)
}
