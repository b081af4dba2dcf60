/*
 * Deletes the backing path of an upload only when it is a LocalFile; every other UploadFile kind
 * is left untouched.
 */
package com.lanlatix.frame.oss.tencent

import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.util.deletePath

internal suspend fun deleteLocalFile(file: UploadFile) {
    if (file is UploadFile.LocalFile) {
        deletePath(file.path)
    }
}
