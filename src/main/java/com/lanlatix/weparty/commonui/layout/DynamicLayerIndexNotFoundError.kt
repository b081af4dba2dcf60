/*
 * Error for a layer id with no defined index; the message names the id.
 */
package com.lanlatix.weparty.commonui.layout

class DynamicLayerIndexNotFoundError(idName: String) : DynamicLayerError("$idName 层级未定义")
