/*
 * Names the loading paths, each with an int code that is sent in statistics events.
 */
package com.lanlatix.weparty.webview.loader

enum class LoaderType(val type: Int) {
    NORMAL(0),
    OKHTTP(1),
    ;

    companion object {
    }

}
