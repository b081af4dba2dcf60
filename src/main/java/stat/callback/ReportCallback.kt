/*
 * Delivers each finished set of report parameters as a string-to-string map.
 */
package stat.callback

// 报告给应用层 外部收集埋点的回调接口
interface ReportCallback {

    fun onParamsReady(params: Map<String, String>)
}
