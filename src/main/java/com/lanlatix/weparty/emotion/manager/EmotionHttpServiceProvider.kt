/*
 * Produces the emotion HTTP service by asking the app's network layer on each call; nothing is
 * cached here.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.App
import http.EmotionHttpService

/**
 * 表情http服务提供方
 */
internal object EmotionHttpServiceProvider : () -> EmotionHttpService {
    override fun invoke(): EmotionHttpService {
        return App.instance.getNetworkService().getSocketService(EmotionHttpService::class.java)
    }
}
