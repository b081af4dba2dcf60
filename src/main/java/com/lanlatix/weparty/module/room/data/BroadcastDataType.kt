package com.lanlatix.weparty.module.room.data

/**
 * 广播数据类型
 */
enum class BroadcastDataType(val type:Int){
    /**
     * 文本格式
     */
    Text(0),
    /**
     * 自定义表情&图片
     */
    Image(1)
}
