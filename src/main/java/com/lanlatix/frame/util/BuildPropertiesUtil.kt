/*
 * Loads the system partition's build.prop into one shared Properties when the object is first
 * used, then answers every lookup from it with a caller-supplied default.
 */
package com.lanlatix.frame.util

import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Properties

object BuildPropertiesUtil {
    val properties = Properties()

    init {
        var stream: FileInputStream? = null
        try {
            stream = FileInputStream(File(Environment.getRootDirectory(), "build.prop"))
            properties.load(stream)
        } catch (e: IOException) {
            Log.e("BuildPropertiesUtil", "failed to create BuildProperties" + e)
        } finally {
            try {
                stream?.close()
            } catch (ignore: IOException) {
            }
        }
    }
    fun getProperty(key: String?, defaultValue: String?): String? {
        return properties.getProperty(key, defaultValue)
    }
}
