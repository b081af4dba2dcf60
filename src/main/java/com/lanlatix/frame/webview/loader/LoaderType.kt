/*
 * Numeric codes choosing how WebView resources load, also used in stat reports.
 */
package com.lanlatix.frame.webview.loader

enum class LoaderType(val type: Int) {
    /**
     * 默认loader
     */
    NORMAL(0),
    /**
     * 从okhttp加载
     */
    OKHTTP(1),;

    companion object
}
