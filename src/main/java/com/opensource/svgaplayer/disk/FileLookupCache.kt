package com.opensource.svgaplayer.disk

import java.io.File

/**
 * Keys are strings, and lookups yield a File.
 */
interface FileLookupCache : Cache<String, File, Void>
