/*
 * Holds a nullable File reference that can be reassigned after creation.
 */
package com.lanlatix.frame.ext

import java.io.File

class FileHolder(var file: File? = null)
