package com.lanlatix.weparty.webview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import handler.BridgeHandler
import message.NativeMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import webview.jsbridge.NativeBridge

/**
 * A web page with no corner radius set (the pages other than the dialog's, which sets one) is drawn with square
 * corners.
 */
@RunWith(RobolectricTestRunner::class)
class BaseWebViewTest {

    private class PageView(context: Context) : BaseWebView(context) {
        override fun createJsBridge(): NativeBridge = object : NativeBridge {
            override fun <T> notifyNativeMessage(message: NativeMessage<T>) {}
            override fun <T, R> registerMethod(method: BridgeHandler<T, R>) {}
            override fun getInterfaceName(): String = "page_bridge"
        }

        override fun handleUrl(url: String) {}
    }

    @Test
    fun aPageWithNoRadiusSetIsDrawn() {
        val page = PageView(RuntimeEnvironment.getApplication())
        val size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        page.measure(size, size)
        page.layout(0, 0, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)

        // The clip is a rounded rectangle, which needs all eight radii.
        page.draw(Canvas(bitmap))
    }
}
