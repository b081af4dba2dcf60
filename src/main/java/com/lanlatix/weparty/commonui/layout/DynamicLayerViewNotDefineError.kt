/*
 * Error for a layer id with no implementing view; the message names the id.
 */
package com.lanlatix.weparty.commonui.layout

class DynamicLayerViewNotDefineError(idName: String) : DynamicLayerError("$idName 未定义实现控件")
