/*
 * Gathers half-screen web settings through chainable setters, then showHalfScreen gets the routed
 * fragment and copies those settings into its arguments Bundle. Call the setters before
 * showHalfScreen, because later changes do not reach a Bundle that has already been built.
 */
package webview.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import viewext.intToIntPx
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.webview.data.OfflineH5GameInfo

class HalfScreenWebBuilder {

    /**
     * Passed as the "height" argument exactly as stored, and stays 0 unless setHeight is called.
     */
    private var height: Int = 0

    private var loadingUrl: String? = null
    private var offlineGameInfo: OfflineH5GameInfo? = null
    /**
     * The default is 16 converted by intToIntPx, but setTopRadius stores its value without
     * converting it.
     */
    private var topRadius: Int = 16.intToIntPx()
    private var transparent: Boolean = false

    fun showHalfScreen() : HalfScreenWebHost? {
        val fragment = Router.getFragment(
            "/web/half_screen",
        ) as Fragment?
        if (fragment != null) {
            val args = Bundle()
            args.putInt("height", height)
            args.putInt("extra_top_radius", topRadius)
            args.putBoolean("extra_transparent", transparent)
            args.putString("extra_loading_url", loadingUrl)
            args.putParcelable("extra_offline_h5_game_info", offlineGameInfo)
            fragment.arguments = args
        }
        // Returns null if no fragment is found or if the fragment is not a HalfScreenWebHost.
        return fragment as? HalfScreenWebHost
    }

    fun setHeight(height: Int) : HalfScreenWebBuilder {
        this.height = height
        return this
    }

    fun setLoadingUrl(url: String?) : HalfScreenWebBuilder {
        this.loadingUrl = url
        return this
    }

    fun setOfflineGameInfo(game: OfflineH5GameInfo?) : HalfScreenWebBuilder {
        this.offlineGameInfo = game
        return this
    }

    fun setTopRadius(topRadius: Int) : HalfScreenWebBuilder {
        this.topRadius = topRadius
        return this
    }

    fun setTransparent(isTransparent: Boolean) : HalfScreenWebBuilder {
        this.transparent = isTransparent
        return this
    }
}
