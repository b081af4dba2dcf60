/*
 * Lets the user create or edit a custom gift by picking a cover image and choosing either their
 * own MP4 effect video or a built-in SVGA template, previewing the choice and uploading it through
 * GiftViewModel. The editable state is split across draftGift, which is a copy of the passed-in
 * gift or an empty GiftInfo, plus coverPath and effectVideoPath, which hold files picked in this
 * session. loadData seeds the draft and then drives the cover preview and the tab selection.
 * Picker results go either to the cover or to video validation. The isSelected flags on the two
 * tabs decide the animation type at submit time and make late asynchronous preview results be
 * dropped.
 */
package com.lanlatix.weparty.gift

import android.graphics.Color
import android.graphics.Paint
import android.media.MediaPlayer
import android.text.TextPaint
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import resource.Resource
import app.common.fastLazy
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.weparty.imageselect.SelectImageContract as PickContract
import com.lanlatix.weparty.imageselect.SelectImageRequest as PickRequest
import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.BitmapUtil as MediaUtils
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.effect.EffectAnimType as GiftAnimType
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.gift.data.cpSvgaUrl
import com.lanlatix.weparty.gift.data.effectPreviewBgUrl
import com.lanlatix.weparty.gift.data.normalSvgaUrl
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.DEFAULT_AVATAR_URL
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.ActivityCustomGiftBinding
import toast.ToastUtil
import java.net.URL

class CustomGiftActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the binding must only be touched on the
     * main thread; onCreate is the first to access it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCustomGiftBinding.inflate(layoutInflater)
    }

    /** 传入的礼物；为空时新建。 */
    var gift: GiftInfo? = null

    /** 编辑中的礼物，有 gift 时为其副本。 */
    private var draftGift: GiftInfo = GiftInfo()

    /**
     * Local path of a cover picked in this session; when it is not empty it takes precedence over
     * draftGift.iconUrl in the preview.
     */
    private var coverPath = ""
    /**
     * Set only after the view model accepts the video, so a rejected pick keeps the previous
     * value; showEffectPreview tries it first and MP4 submits send it.
     */
    private var effectVideoPath = ""

    private val giftViewModel: GiftViewModel by viewModels {
        GiftViewModelFactory()
    }

    /**
     * One launcher, registered lazily under a fixed key, serves both cover and video picks and
     * routes each result by mediaType.
     */
    private val selectImageLauncher by fastLazy {
        activityResultRegistry.register(
            "SelectCustomGiftImage",
            PickContract()
        ) {
            val path = it.path
            // A null or empty path, such as when the picker returns nothing, is ignored, and other
            // media types are dropped.
            if (path.isNullOrEmpty()) {
                return@register
            }
            when (it.mediaType) {
                MediaType.IMAGE -> setCoverPath(path)
                MediaType.VIDEO -> handleVideoSelected(path)
                else -> {}
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        setContentView(binding.root)

        // 调整top bar高度
        binding.topBar.let {
            val layoutParams = it.layoutParams
            // Sets the top bar's height to the status bar height.
            layoutParams.height = ScreenUtil.getActivityStatusBarHeight(this)
            it.layoutParams = layoutParams
        }
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, com.lanlatix.weparty.R.color.white))

        binding.btnPickCover.setOnClickListener {
            onPickCoverClick(it)
        }
        binding.btnClearCover.setOnClickListener {
            onClearCoverClick(it)
        }
        binding.btnClearEffect.setOnClickListener {
            onClearEffectClick(it)
        }
        binding.btnPickVideo.setOnClickListener {
            onPickVideoClick(it)
        }
        binding.tabMp4.setOnClickListener {
            onSelectMp4Click(it)
        }
        binding.tabSvga.setOnClickListener {
            onSelectSvgaClick(it)
        }
        binding.ivEffectPreviewBg.setImageUrl(effectPreviewBgUrl())
        binding.btnSubmit.setOnClickListener {
            onSubmitClick(it)
        }
        binding.tvSizeLimit.text = ResourceUtil.getString(
            R.string.gift_video_size_limit,
            3,
            8
        )
    }

    override fun initComponents() {
        super.initComponents()
        Router.inject(this)
    }

    private fun hasGift(): Boolean {
        return gift != null
    }

    private fun handleVideoSelected(path: String) {
        // The result arrives through LiveData; only a Success stores the path and refreshes the
        // preview, while a Failure just shows an error toast.
        giftViewModel.checkCustomGiftVideoValid(path).observe(this) {
            when {
                it is Resource.Success -> {
                    effectVideoPath = path
                    showEffectPreview()
                }
                it is Resource.Failure -> {
                    ToastUtil.showError(it)
                }
            }
        }
    }

    private fun showSvgaPreview() {
        // The SVGA preview has no clear button and hides the video view, so no MP4 preview stays
        // on screen behind the animation.
        binding.btnPickVideo.isVisible = false
        binding.effectPreviewGroup.isVisible = true
        binding.btnClearEffect.isVisible = false
        binding.videoView.isVisible = false

        var userAvatar = ProfileManager.Defaults.currentUserInfo()?.url ?: DEFAULT_AVATAR_URL
        // Falls back to DEFAULT_AVATAR_URL both when there is no profile and when the profile URL
        // is empty.
        if (userAvatar.isEmpty()) {
            userAvatar = DEFAULT_AVATAR_URL
        }
        var userName = ProfileManager.Defaults.currentUserInfo()?.name ?: ""
        // Long names are cut to 8 characters plus "...", so a 10-character name becomes 11
        // characters.
        if (userName.length > 8) {
            userName = userName.substring(0, 8) + "..."
        }

        // The CP template fills two avatar layers and two text layers: the current user on the
        // first pair, and the default avatar with the literal text "CP" on the second. The other
        // template fills a single pair.
        if (gift?.isCPCustomGift() == true) {
            parser.OooOoo(URL(cpSvgaUrl()), object : SVGAParser.ParseCallback {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Parsing completes in a callback, so the view work is skipped once the
                    // activity has been destroyed.
                    if (ActivityUtil.isDestroyed(this@CustomGiftActivity)) {
                        return
                    }
                    binding.svgaView.isVisible = true
                    // 运行时替换双方头像与昵称
                    val dynamicEntity = SVGADynamicEntity()
                    dynamicEntity.setDynamicImage(userAvatar, "touxiang1")
                    val paint = TextPaint()
                    paint.textSize = 20F
                    paint.isFakeBoldText = true
                    paint.color = Color.WHITE
                    paint.textAlign = Paint.Align.CENTER
                    dynamicEntity.setDynamicText(userName, paint, "username1")
                    dynamicEntity.setDynamicImage(DEFAULT_AVATAR_URL, "touxiang2")
                    dynamicEntity.setDynamicText("CP", paint, "username2")
                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                    // A non-positive loop count makes the SVGA view repeat the animation
                    // indefinitely.
                    binding.svgaView.loops = -1
                    binding.svgaView.setImageDrawable(drawable)
                    binding.svgaView.startAnimation()
                }

                override fun onError() {
                }
            })
        } else {
            parser.OooOoo(URL(normalSvgaUrl()), object : SVGAParser.ParseCallback {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (ActivityUtil.isDestroyed(this@CustomGiftActivity)) {
                        return
                    }
                    binding.svgaView.isVisible = true
                    // 运行时替换头像与昵称
                    val dynamicEntity = SVGADynamicEntity()
                    dynamicEntity.setDynamicImage(userAvatar, "touxiang")
                    val paint = TextPaint()
                    paint.textSize = 20F
                    paint.isFakeBoldText = true
                    paint.color = Color.WHITE
                    paint.textAlign = Paint.Align.CENTER
                    var userName = ProfileManager.Defaults.currentUserInfo()?.name ?: ""
                    if (userName.length > 8) {
                        userName = userName.substring(0, 8) + "..."
                    }
                    dynamicEntity.setDynamicText(userName, paint, "username")
                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                    binding.svgaView.loops = -1
                    binding.svgaView.setImageDrawable(drawable)
                    binding.svgaView.startAnimation()
                }

                override fun onError() {
                }
            })
        }
    }

    private fun submitGift() {
        // A cover is required, either the draft's existing iconUrl or a newly picked file.
        if (draftGift.iconUrl.isEmpty() && coverPath.isEmpty()) {
            ToastUtil.showToast(R.string.gift_please_upload_cover)
            return
        }

        val svgaPath: String
        val videoPath: String
        val actionType: GiftAnimType
        // The selected tab decides the payload. SVGA sends the template URL as effectUrl with an
        // empty video path. MP4 sends effectVideoPath, which is empty when no video was picked in
        // this session.
        if (binding.tabSvga.isSelected) {
            actionType = GiftAnimType.SVGA
            svgaPath = if (gift?.isCPCustomGift() == true) {
                cpSvgaUrl()
            } else {
                normalSvgaUrl()
            }
            videoPath = ""
        } else {
            actionType = GiftAnimType.MP4
            svgaPath = ""
            videoPath = effectVideoPath
        }
        showLoadingDialog()
        // resourceId is the draft's id when editing, or null when creating.
        giftViewModel.uploadCustomGift(
            coverPath = coverPath,
            videoPath = videoPath,
            effectUrl = svgaPath,
            animType = actionType.type,
            resourceId = if (hasGift()) draftGift.id else null
        ).observe(this) {
            // The loading dialog is dismissed on every emission before the result is checked.
            dismissLoadingDialog()
            when {
                it is Resource.Success -> {
                    // The success dialog can't be cancelled, so only its positive button closes
                    // the activity.
                    CommonDialog.Builder()
                        .setMessage(ResourceUtil.getString(R.string.gift_upload_custom_gift_success_tip))
                        .setOnPositive {
                            finish()
                        }
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .show(supportFragmentManager)
                }
                it is Resource.Failure -> {
                    ToastUtil.showError(it)
                }
            }
        }
    }

    /** 把填充层清掉、只显示选择视频按钮。 */
    private fun showPlaceholder() {
        // Used when the effect is cleared, when the draft is not an MP4 gift, and when fetching
        // the effect path fails.
        binding.btnPickVideo.isVisible = true
        binding.effectPreviewGroup.isVisible = false
        binding.btnClearEffect.isVisible = false
    }

    private fun refreshCoverPreview() {
        if (draftGift.iconUrl.isEmpty() && coverPath.isEmpty()) {
            binding.ivGiftCover.isVisible = false
            binding.btnClearCover.isVisible = false
        } else {
            binding.ivGiftCover.isVisible = true
            // A local path is turned into a URI string with MediaUtils.toUri so it can be loaded
            // the same way as the remote iconUrl; the clear button shows only while there is a
            // cover.
            val url = if (coverPath.isNotEmpty()) {
                MediaUtils.toUri(coverPath).toString()
            } else {
                draftGift.iconUrl
            }
            binding.ivGiftCover.setImageUrl(url)
            binding.btnClearCover.isVisible = true
        }
    }

    /** 展示 MP4 特效预览：优先用刚选的视频，其次本地缓存，最后获取特效路径。 */
    private fun showEffectPreview() {
        // 用户已选视频时直接播放。
        if (effectVideoPath.isNotEmpty()) {
            displayEffectVideo(effectVideoPath)
            return
        }
        // With no new video, a draft that is not MP4 shows the placeholder even on the MP4 tab.
        if (draftGift.animType != GiftAnimType.MP4.type) {
            showPlaceholder()
            return
        }
        // 已有本地缓存时直接播放。
        val cached = draftGift.effectSavePath
        if (!cached.isNullOrEmpty()) {
            displayEffectVideo(cached)
            return
        }
        // 无缓存：获取特效路径后播放，失败则显示占位。
        giftViewModel.getGiftInfoEffectPath(draftGift).observe(this) {
            // The path may arrive after the user has switched to the SVGA tab; ignoring it then
            // keeps the SVGA preview in place.
            if (!binding.tabMp4.isSelected) return@observe
            when {
                it is Resource.Success -> displayEffectVideo(it.value)
                it is Resource.Failure -> showPlaceholder()
            }
        }
    }

    /** 清空并释放视频播放器。 */
    private fun releaseVideoPlayer() {
        binding.videoView.apply {
            // Clears the URI before releasing the view, then detaches the listeners that
            // displayEffectVideo installed.
            setVideoURI(null)
            release()
            setOnPreparedListener(null)
            setOnErrorListener(null)
            setOnCompletionListener(null)
        }
    }

    private fun setCoverPath(value: String) {
        coverPath = value
        refreshCoverPreview()
    }

    override fun loadData() {
        super.loadData()
        // 传入了 gift 时以其副本作为编辑草稿。
        gift?.let { draftGift = it.copy() }
        refreshCoverPreview()
        syncAnimTypeSelection()
    }

    /** 把 draft 的 animType 同步到 tab 选中态 + 预览填充。 */
    private fun syncAnimTypeSelection() {
        // Any value that does not map to MP4 selects the SVGA tab and its preview.
        val type = GiftAnimType.fromTypeValue(draftGift.animType)
        if (type == GiftAnimType.MP4) {
            binding.tabSvga.isSelected = false
            binding.tabMp4.isSelected = true
            showEffectPreview()
        } else {
            binding.tabSvga.isSelected = true
            binding.tabMp4.isSelected = false
            showSvgaPreview()
        }
    }

    private fun displayEffectVideo(uri: String) {
        // The prepared listener is set before the path, so playback starts as soon as the video is
        // prepared.
        binding.videoView.setOnPreparedListener { mp ->
            startLoopingPlayer(mp)
        }
        // The view model computes a display size bounded by 224 by 400 dp, and the view is resized
        // to it before the path is set.
        giftViewModel.getNormalMp4GiftSize(
            path = uri,
            maxWidth = ScreenUtil.dpToPx(224f),
            maxHeight = ScreenUtil.dpToPx(400f)
        ).observe(this) {
            // 已切到 SVGA tab 时不再显示视频
            if (!binding.tabMp4.isSelected) return@observe
            val layoutParams = binding.videoView.layoutParams
            layoutParams.width = it.width
            layoutParams.height = it.height
            binding.videoView.layoutParams = layoutParams
            binding.svgaView.isVisible = false
            binding.btnPickVideo.isVisible = false
            binding.effectPreviewGroup.isVisible = true
            binding.videoView.isVisible = true
            binding.btnClearEffect.isVisible = true
            binding.videoView.setVideoPath(uri)
        }
    }

    private fun startLoopingPlayer(mediaPlayer: MediaPlayer) {
        // Exceptions from the player are caught, so a failed start leaves the preview still rather
        // than crashing the activity.
        try {
            mediaPlayer.isLooping = true
            mediaPlayer.start()
        } catch (_: Exception) {
        }
    }

    private fun onPickCoverClick(view: View) {
        // For example, on a 1080 px wide screen at density 3, 160 dp is 480 px, so the width is
        // (1080 − 480) / 2 = 300 px. It is then passed to ClipParamData converted back to dp,
        // which gives 100.
        val width = (ScreenUtil.screenWidth() - ScreenUtil.dpToPx(160f)) / 2
        selectImageLauncher.launch(
            PickRequest(
                clipParamData = ClipParamData(
                    ScreenUtil.pxToDp(width.toFloat()),
                    1.0,
                    true
                ),
                mediaType = MediaType.IMAGE
            )
        )
    }

    private fun onClearEffectClick(view: View) {
        // Clears the picked video and the draft's effectSavePath and resourceUrl, then releases
        // the player before showing the placeholder.
        effectVideoPath = ""
        draftGift.effectSavePath = null
        draftGift.resourceUrl = ""
        releaseVideoPlayer()
        showPlaceholder()
    }

    private fun onClearCoverClick(view: View) {
        // Both cover sources are emptied, so the preview hides and submitGift asks for a new
        // cover.
        coverPath = ""
        draftGift.iconUrl = ""
        refreshCoverPreview()
    }

    private fun onPickVideoClick(view: View) {
        selectImageLauncher.launch(
            PickRequest(mediaType = MediaType.VIDEO)
        )
    }

    /** 切到 MP4 tab 并展示特效预览。 */
    private fun onSelectMp4Click(view: View) {
        // These selection flags are what submitGift and the asynchronous preview callbacks read.
        binding.tabSvga.isSelected = false
        binding.tabMp4.isSelected = true
        showEffectPreview()
    }

    /** 切到 SVGA tab 并展示 SVGA 预览。 */
    private fun onSelectSvgaClick(view: View) {
        // Selecting SVGA here makes submitGift send the template URL and makes pending MP4
        // callbacks return early.
        binding.tabSvga.isSelected = true
        binding.tabMp4.isSelected = false
        showSvgaPreview()
    }

    private fun onSubmitClick(view: View) {
        submitGift()
    }
}
