package memcache

import android.app.ActivityManager
import android.content.Context
import app.graphics.Supplier2
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.opensource.svgaplayer.control.SVGAManager

/** The SVGA memory cache's limits when the config gives none: those of a bitmap cache on this device. */
class DefaultMemoryCacheParamsSupplier : Supplier2<MemoryCacheParams> {
    override fun get(): MemoryCacheParams {
        val activityManager = SVGAManager.sContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return DefaultBitmapMemoryCacheParamsSupplier(activityManager).get()
    }
}
