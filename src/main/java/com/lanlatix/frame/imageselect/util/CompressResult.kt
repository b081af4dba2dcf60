package com.lanlatix.frame.imageselect.util

/**
 * The compressors' result (output path, width, height), under the frame package its callers import.
 */
typealias CompressResult = com.lanlatix.weparty.imageselect.util.CompressResult
