/*
 * Shows the banner whose URL the binder copies from the launch extra, and lets the user replace
 * it. Tapping replace launches the image-select observer with the clip setting. A picked image
 * then flows through onImageSelected into routeToCoverSelect, which forwards its path and URI to
 * the cover-select screen. The observer is created lazily and added to the lifecycle in onCreate.
 */
package com.lanlatix.weparty.party.eidt

import android.content.Intent
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import databinding.ActivityPartyBannerPreviewBinding
import kotlin.LazyThreadSafetyMode

class PartyBannerPreviewActivity : BaseActivity() {

    /**
     * Inflated on first use in onCreate; NONE skips locking, so it must be read from one thread
     * only.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPartyBannerPreviewBinding.inflate(layoutInflater) }
    /**
     * Filled from the extra_banner_url extra by the binder; null when that extra is absent.
     */
    var bannerUrl: String? = null

    private val selectImageObserver by lazy {
        object : SelectImageLifecycleObserver(activityResultRegistry){
            override fun onImageSelected(
                source: String,
                number: Int,
                photoPath: String?,
                photoUri: String?,
                type: MediaType,
            ) {
                routeToCoverSelect(source,photoPath,photoUri)
            }
        }
    }

    /**
     * Built once and reused on every replace tap.
     */
    private val bannerClipParam by lazy {
        ClipParamData(ScreenUtil.dp(0f), 3.0, true)
    }

    override fun onCreate() {
        super.onCreate()
        setContentView(binding.root)
        binding.statusLayout.setToTransparentMode()
        binding.btnReplace.setOnClickListener {
            selectImageObserver.launch("source_banner",bannerClipParam)
        }
        binding.ivBanner.setImageUrl(bannerUrl)
        lifecycle.addObserver(selectImageObserver)
    }


    override fun injectExtras() {
        super.injectExtras()
        Router.release(this)
    }


    // Opens the cover picker with the newly selected banner, reusing an existing instance on the back stack.
    private fun routeToCoverSelect(
        source: String,
        path: String?,
        uri:String?
    ){
        when (source) {
            "source_banner" -> {
                // Both path and URI must be present, so a pick missing either opens nothing;
                // sources other than source_banner are ignored.
                if (path.isNullOrEmpty() || uri.isNullOrEmpty()) return
                Router.build(this@PartyBannerPreviewActivity, "/party/select_party_cover")
                    .putExtra("extra_replace_banner_path", path)
                    .putExtra("extra_replace_banner_uri", uri)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigate()
            }
        }
    }

}
