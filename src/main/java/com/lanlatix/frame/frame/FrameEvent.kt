package com.lanlatix.frame.frame

// 事件标识接口
interface FrameEvent
