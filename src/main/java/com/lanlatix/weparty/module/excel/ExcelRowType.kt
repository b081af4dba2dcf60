/*
 * Row kinds, each carrying an integer code: DATA is 0 and TITLE is 1.
 */
package com.lanlatix.weparty.module.excel

enum class ExcelRowType(val type: Int) {
    // 普通数据
    DATA(0),
    // 标题
    TITLE(1)
}
