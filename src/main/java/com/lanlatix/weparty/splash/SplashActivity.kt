/*
 * Shows an optional operation banner, then leaves the splash screen for the login or main screen.
 * With no banner it routes at once. An effect banner plays a cached animation until it ends, while
 * an image banner counts down from its skip time. Skip, banner tap, animation end and countdown
 * all lead to routeAfterSplash, which acts only once.
 */
package com.lanlatix.weparty.splash

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SplashActivityBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.effect.AnimExtraConfig
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.storage.file.FilePath
import image.util.open as openUrl
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { SplashActivityBinding.inflate(layoutInflater) }

    /**
     * Guards routeAfterSplash so that the several triggers cannot navigate twice.
     */
    private var hasRouted = false

    override fun onInitViews() {
        super.onInitViews()
        setContentView(binding.root)
        val banner = OperationModule.getCurrentBanner() ?: return routeAfterSplash()
        binding.tvSkip.setVisible()
        binding.tvSkip.setOnClickListener { onSkipClick() }
        if (banner.isEffectIcon()) {
            // The effect file must already be in the download cache; if it is missing, the banner
            // is skipped instead of waited for.
            val path = downloadManager.getCachedPath(FilePath.effectPath ?: FilePath.backupEffectPath, banner.icon)
            if (path.isNullOrBlank()) {
                routeAfterSplash()
                return
            }
            binding.ivSplash.setGone()
            binding.weAnimView.setVisible()
            binding.weAnimView.setFile(path, extraConfig = AnimExtraConfig(scaleType = ImageView.ScaleType.CENTER_CROP), onEnd = { routeAfterSplash() })
            binding.tvSkip.text = ResourceHelper.getString(R.string.common_skip)
        } else {
            binding.ivSplash.setImageURI(banner.icon)
            // Falls back to a five-second countdown when the banner has no skip time.
            val time = banner.showConfigParamInfo?.skipTime ?: 5
            binding.tvSkip.text = ResourceHelper.getString(R.string.common_skip_after_second, time)
            preformTimer(time)
        }
        binding.root.setOnClickListener {
            onBannerClick(banner)
        }
    }

    private fun onSkipClick() {
        routeAfterSplash()
    }

    private fun onBannerClick(bannerInfo: BannerInfo) {
        // A banner without a link ignores taps and lets the countdown keep running.
        if (bannerInfo.url.isBlank()) return
        routeAfterSplash(bannerInfo.url)
    }

    private fun routeAfterSplash(jumpRoute: String? = null) {
        if (hasRouted) return
        hasRouted = true
        if (!AccountModule.isLoggedIn()) {
            // A logged-out user gets a fresh task holding the login screen, which carries the
            // launch intent's extras.
            Router.build(this, "/login").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).putIntentExtras(intent).navigate()
            finish()
            return
        }

        Router.build(this, "/main").putExtras(intent?.extras ?: Bundle()).navigate()

        // The banner link opens 200 ms after the main screen is started, on top of it.
        if (!jumpRoute.isNullOrBlank()) binding.root.postDelayed({ openDeepLink(jumpRoute) }, 200)
        finish()
    }

    private fun openDeepLink(url: String) {
        openUrl(this, url)
    }

    override fun shouldInitOnCreate(): Boolean {
        // Only a splash that is the root of its task initialises; any other finishes at once.
        if (!isTaskRoot) {
            finish()
            return false
        }
        return true
    }

    private fun preformTimer(skipTime: Int) {
        if (skipTime <= 0) {
            routeAfterSplash()
            return
        }
        var count = 0
        // Runs in lifecycleScope, so the countdown is cancelled if the activity is destroyed. With
        // skipTime 3, the label reads 2, 1, then 0 at one-second steps and routes on the third
        // tick.
        lifecycleScope.launch {
            while (count < skipTime) {
                delay(1000)
                count++
                binding.tvSkip.text = ResourceHelper.getString(R.string.common_skip_after_second, skipTime - count)
                if (count == skipTime) {
                    routeAfterSplash()
                }
            }
        }
    }
}
