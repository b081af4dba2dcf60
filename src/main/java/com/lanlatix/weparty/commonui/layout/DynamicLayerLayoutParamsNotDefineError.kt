/*
 * Error for a layer id with no defined LayoutParams; the message names the id.
 */
package com.lanlatix.weparty.commonui.layout

class DynamicLayerLayoutParamsNotDefineError(idName: String) : DynamicLayerError("$idName 未定义LayoutParams")
