package com.lanlatix.frame.util

/** Loads a native library of the app by its name (without "lib" and ".so"). */
object LibraryLoader {
    fun loadLibrary(libName: String) {
        System.loadLibrary(libName)
    }
}
