/*
 * Hosts one of three animation players (SVGA, VAP or TC) inside a FrameLayout and picks one from
 * an explicit type or the path's extension plus the TC licence check. Each of setAsset, setUrl and
 * setFile stores the source, type, config and callback, then routes to playSvga, playVap or
 * playTc. Each of these calls prepareView first, so only the chosen player stays a child. Asset
 * copies and URL downloads run as a cancellable loadJob in this view's coroutine scope and switch
 * to Dispatcher.UI before playing. The stored source lets onAttachedToWindow and resumePlayback
 * start the same animation again until reset clears it.
 */
package com.lanlatix.weparty.effect

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import app.common.Result2
import viewext.gone
import app.ui.extensions.isMp4File
import app.ui.extensions.isSvgaFile
import app.ui.extensions.isTcmp4File
import viewext.visible
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.storage.file.FilePath
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLogger
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import com.tencent.tcmediax.tceffectplayer.api.TCEffectAnimView
import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.asCoroutineDispatcher
import image.DiffItem
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope so launch inside this class uses dispatchContext. The SupervisorJob
 * keeps one failed load from cancelling the scope for later loads.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
open class WeAnimView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), CoroutineScope {

    companion object {
    }
    /**
     * Names the three backing player views, which prepareView and releaseViewType switch between.
     */
    enum class AnimViewType {
        SVGA, VAP, TC
    }

    /** 统一资源回调 */
    interface PlayCallback {
        /**
         * Every method has an empty default, so implementers override only the events they need.
         */
        fun onPlayStart() {}
        fun onPlayEnd() {}
        fun onError(errorCode: String) {}
        fun onVideoItem(videoItem: DiffItem?) {}
    }

    /**
     * At most one of these is attached at a time. A released view keeps its reference until
     * prepareView replaces it with a new instance.
     */
    private var svgaView: WenextSvgaView? = null
    private var tcView: TCEffectAnimView? = null
    private var vapView: AnimView? = null

    /**
     * Replay state for onAttachedToWindow and resumePlayback. It is written at the start of each
     * setAsset, setUrl or setFile call and cleared only by reset.
     */
    private var source: String? = null
    private var pathType: PathType? = null
    private var animType: EffectAnimType? = null
    private var extraConfig: AnimExtraConfig? = null

    /**
     * Blocks launched in this scope run on this handler. Players are then driven inside
     * withContext(Dispatcher.UI).
     */
    private val mainHandler = Dispatcher.getSerialHandler()
    private val dispatchContext = SupervisorJob() + mainHandler.asCoroutineDispatcher()
    private var playCallback: PlayCallback? = null
    /**
     * Holds the single pending asset copy or download. cancelDownload cancels it before a new one
     * starts, so an older result cannot play over a newer request.
     */
    private var loadJob: Job? = null

    /**
     * Captured once from the first non-zero measured size. Every later ratio scales from this
     * base, not from the current size.
     */
    private var targetWidth: Int = 0
    private var targetHeight: Int = 0

    /** 自动播放开关 */
    private var autoPlay: Boolean = true

    /**
     * Launched loads run on the serial handler under the SupervisorJob.
     */
    override val coroutineContext: CoroutineContext get() = dispatchContext

    /**
     * Attributes are read only when the view is inflated from XML. Views built in code keep
     * autoPlay at true.
     */
    init {
        if (attrs != null) {
            readAttributes(attrs)
        }
    }

    /**
     * Skipped in the layout editor. The TypedArray is recycled right after applyAttributes, so
     * overrides must not keep it.
     */
    private fun readAttributes(attrs: AttributeSet) {
        if (isInEditMode) {
            return
        }
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.WeAnimView,
            0,
            0
        )
        applyAttributes(typedArray, context)
        typedArray.recycle()
    }

    /**
     * Subclasses may override this to read more attributes. The default reads only autoPlay, which
     * defaults to true.
     */
    protected open fun applyAttributes(typedArray: TypedArray, context: Context) {
        autoPlay = typedArray.getBoolean(R.styleable.WeAnimView_autoPlay, true)
    }

    private fun playSvga(path: String, type: PathType, config: AnimExtraConfig?, callback: PlayCallback?) {
        prepareView(AnimViewType.SVGA)
        visible()
        // The config value overwrites the view-wide autoPlay, so it carries over to later calls
        // made without a config.
        val targetAutoPlay = config?.autoPlay ?: autoPlay
        autoPlay = targetAutoPlay
        svgaView?.apply {
            this@WeAnimView.setRatio(config?.ratio ?: 1f)
            // The SVGA player counts loops differently from the config. For example, 0 gives 1, 2
            // gives 3, and negative values pass through unchanged.
            loops = (config?.loop ?: 0).let { if (it >= 0) it + 1 else it }
            config?.svgaExtraConfig?.let {
                clearsAfterDetached = it.clearsAfterDetached
                fillMode = it.fillMode
            }
            autoPlay = this@WeAnimView.autoPlay
            config?.scaleType?.let { scaleType = it }
        }

        // When there is no callback, no logger is passed, so SVGA events are not reported.
        val logger = callback?.let { SvgaPlayListener(it) }
        val entitySupplier = config?.svgaExtraConfig?.dynamicEntitySupplier
        // Only an explicit mute of true silences the animation. A null config plays at volume 1.
        svgaView?.volume = if (config?.mute == true) 0f else 1f
        when (type) {
            PathType.ASSERT -> svgaView?.setAsset(path, entitySupplier, logger)
            PathType.FILE -> svgaView?.setFile(File(path), entitySupplier, logger)
            PathType.URL -> svgaView?.setUrl(path, entitySupplier, logger)
        }
    }

    /**
     * Unlike SVGA, the TC player always gets a listener, even when the callback is null.
     */
    private fun playTc(path: String, config: AnimExtraConfig?, callback: PlayCallback?) {
        prepareView(AnimViewType.TC)
        visible()
        val finalRatio = config?.ratio ?: 1f
        setRatio(finalRatio)
        tcView?.setPlayListener(TcPlayListener(callback))
        // Registered before startPlay so the player can use the supplied resource fetcher for this
        // play.
        config?.tcExtraConfig?.fetchResource?.let { tcView?.setFetchResource(it) }
        // Unset scale types fall back to FIT_CENTER. Types outside the three mapped ones reach
        // setScaleType as null.
        tcView?.setScaleType(
            (config?.scaleType ?: ImageView.ScaleType.FIT_CENTER).toTcScaleType()
        )
        // Negative values map to -1 and 0 maps to a single play. For example, -3 gives -1, 0 gives
        // 1 and 4 gives 4.
        val loopCount = config?.loop ?: 0
        val finalLoopCount = when {
            loopCount < 0 -> -1
            loopCount == 0 -> 1
            else -> loopCount
        }
        tcView?.setLoopCount(finalLoopCount)
        tcView?.setMute(config?.mute ?: false)
        tcView?.startPlay(path)
        // The config value persists in the view-wide autoPlay, as in playSvga.
        val targetAutoPlay = config?.autoPlay ?: autoPlay
        autoPlay = targetAutoPlay
        // TC always starts and is paused after a post, so a non-autoplaying view still loads the
        // file and then holds.
        if (!autoPlay) {
            tcView?.post {
                tcView?.pause()
            }
        }
    }

    /**
     * Expects a local file path. setAsset and setUrl first turn their sources into files.
     */
    private fun playVap(path: String, config: AnimExtraConfig?, callback: PlayCallback?) {
        prepareView(AnimViewType.VAP)
        visible()
        val finalRatio = config?.ratio ?: 1f
        setRatio(finalRatio)
        vapView?.setAnimListener(VapPlayListener(callback))
        config?.vapExtraConfig
        // Any negative loop count becomes Int.MAX_VALUE, and 0 becomes a single play. For example,
        // -1 gives Int.MAX_VALUE and 3 gives 3.
        val loopCount = config?.loop ?: 0
        val finalLoopCount = when {
            loopCount < 0 -> Int.MAX_VALUE
            loopCount == 0 -> 1
            else -> loopCount
        }
        // If getScaleTypeBy returns null, the player's current scale type is kept.
        ScaleType.getScaleTypeBy(config?.scaleType ?: ImageView.ScaleType.FIT_CENTER)?.let { vapView?.setScaleType(it) }
        vapView?.setLoop(finalLoopCount)
        vapView?.setMute(config?.mute ?: false)
        val targetAutoPlay = config?.autoPlay ?: autoPlay
        autoPlay = targetAutoPlay
        // VAP is started only when autoPlay is on. Otherwise the file is configured but not played
        // until resumePlayback replays it with autoPlay forced to true.
        if (autoPlay) {
            vapView?.startPlay(File(path))
        }
    }

    fun setAsset(
        url: String,
        type: EffectAnimType? = null,
        extraConfig: AnimExtraConfig? = null,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // A wrapper is built only when at least one lambda is given, so with no lambdas the
        // overload below receives a null listener.
        val callback = if (onStart != null || onEnd != null || onError != null) {
            AssetCallbackWrapper(onStart, onEnd, onError)
        } else {
            null
        }
        setAsset(url, type,extraConfig,callback)
    }
    /**
     * SVGA reads the asset directly. VAP and TC need a real file, so the asset is first copied
     * into FilePath.effectPath.
     */
    fun setAsset(assetName: String, type: EffectAnimType? = null, extraConfig: AnimExtraConfig? = null, listener: PlayCallback? = null) {
        source = assetName
        pathType = PathType.ASSERT
        animType = type
        this.extraConfig = extraConfig
        playCallback = listener

        // An explicit type takes precedence. Otherwise the extension decides, and null falls to
        // the else branch.
        val targetType = type ?: detectAnimType(assetName)

        // The order matters. MP4 goes to VAP only while unlicensed, so an explicit TC type always
        // reaches TC, and MP4 goes to TC once licensed.
        when {
            targetType == EffectAnimType.SVGA -> {
                playSvga(assetName, PathType.ASSERT, extraConfig, listener)
            }
            targetType == EffectAnimType.MP4 && !TCEffectManager.isLicensed() -> {
                cancelDownload()
                // The copy runs on the scope's handler. Only playback switches to the UI
                // dispatcher.
                loadJob = launch {
                    val newPath = copyAssetToFile(assetName)
                    withContext(Dispatcher.UI) {
                        playVap(newPath, extraConfig, listener)
                    }
                }
            }
            // An MP4 reaches this branch only when licensed. A TC type reaches it in either
            // licence state.
            targetType == EffectAnimType.MP4 || targetType == EffectAnimType.TC -> {
                cancelDownload()
                loadJob = launch {
                    val newPath = copyAssetToFile(assetName)
                    withContext(Dispatcher.UI) {
                        playTc(newPath, extraConfig, listener)
                    }
                }
            }
            else -> {
                reset()
                gone()
            }
        }
    }



    /**
     * Builds the same lambda wrapper as the asset overload, with UrlCallbackWrapper.
     */
    fun setUrl(
        url: String,
        type: EffectAnimType? = null,
        extraConfig: AnimExtraConfig? = null,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        val callback = if (onStart != null || onEnd != null || onError != null) {
            UrlCallbackWrapper(onStart, onEnd, onError)
        } else {
            null
        }
        setUrl(url, type,extraConfig,callback)
    }
    /**
     * Routing matches setAsset. SVGA streams from the URL itself, while VAP and TC first download
     * into the effect directory.
     */
    fun setUrl(url: String, type: EffectAnimType? = null, extraConfig: AnimExtraConfig? = null, listener: PlayCallback? = null) {
        source = url
        pathType = PathType.URL
        animType = type
        this.extraConfig = extraConfig
        playCallback = listener

        val targetType = type ?: detectAnimType(url)
        when {
            targetType == EffectAnimType.SVGA -> playSvga(url, PathType.URL, extraConfig, listener)
            // A failed or empty download hides the view. It does not call the listener's onError.
            targetType == EffectAnimType.MP4 && !TCEffectManager.isLicensed() -> downloadEffect(url) { path ->
                if (path.isNullOrEmpty()) gone() else playVap(path, extraConfig, listener)
            }
            targetType == EffectAnimType.MP4 || targetType == EffectAnimType.TC -> downloadEffect(url) { path ->
                if (path.isNullOrEmpty()) gone() else playTc(path, extraConfig, listener)
            }
            else -> {
                reset()
                gone()
            }
        }
    }

    fun setFile(
        filePath: String,
        type: EffectAnimType? = null,
        extraConfig: AnimExtraConfig? = null,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        val callback = if (onStart != null || onEnd != null || onError != null) {
            FileCallbackWrapper(onStart, onEnd, onError)
        } else {
            null
        }
        setFile(filePath, type,extraConfig,callback)
    }

    /**
     * Plays at once with no load step, because the path is already local.
     */
    fun setFile(filePath: String, type: EffectAnimType? = null, extraConfig: AnimExtraConfig? = null, listener: PlayCallback? = null) {
        source = filePath
        pathType = PathType.FILE
        animType = type
        this.extraConfig = extraConfig
        playCallback = listener

        val targetType = type ?: detectAnimType(filePath)
        when {
            targetType == EffectAnimType.SVGA -> playSvga(filePath, PathType.FILE, extraConfig, listener)
            // Unlicensed MP4 files go to VAP. Licensed MP4 files and all TC files fall through to
            // the TC branch.
            targetType == EffectAnimType.MP4 && !TCEffectManager.isLicensed() -> playVap(filePath, extraConfig, listener)
            targetType == EffectAnimType.MP4 || targetType == EffectAnimType.TC -> playTc(filePath, extraConfig, listener)
            else -> {
                reset()
                gone()
            }
        }
    }

    /**
     * Only the SVGA view receives the matrix. TC and VAP ignore it.
     */
    fun setImageMatrix(matrix: Matrix) {
        svgaView?.imageMatrix = matrix
    }

    fun resumePlayback() {
        // SVGA and TC continue in place. If a player is not present, its call is skipped.
        svgaView?.startAnimation()
        tcView?.resume()
        // VAP is restarted from the stored source rather than resumed. The type is forced to MP4,
        // so routing again depends on the current TC licence, and autoPlay to true, so a VAP set
        // to wait starts here.
        if (vapView?.visibility == VISIBLE) {
            val rePlayPath = source
            val pathType = pathType
            val config = (extraConfig ?: AnimExtraConfig()).copy(autoPlay = true)
            if (rePlayPath != null && pathType != null) {
                when (pathType) {
                    PathType.ASSERT -> setAsset(rePlayPath, EffectAnimType.MP4, config, playCallback)
                    PathType.FILE -> setFile(rePlayPath, EffectAnimType.MP4, config, playCallback)
                    PathType.URL -> setUrl(rePlayPath, EffectAnimType.MP4, config, playCallback)
                }
            }
        }
    }

    /**
     * Only TC is paused. VAP is fully stopped, which is why resumePlayback rebuilds VAP from the
     * stored source.
     */
    fun stopAll() {
        svgaView?.OooOo0()
        tcView?.pause()
        vapView?.stopPlay()
    }

    /**
     * A detach cancels any pending copy or download, so the stored source is replayed here when a
     * video player view is marked visible.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check reads each retained view's visibility flag. An SVGA-only view is not replayed
        // here.
        if (tcView?.visibility == VISIBLE || vapView?.visibility == VISIBLE) {
            val rePlayPath = source
            val pathType = pathType
            if (rePlayPath != null && pathType != null) {
                when (pathType) {
                    PathType.ASSERT -> setAsset(rePlayPath, animType, extraConfig, playCallback)
                    PathType.FILE -> setFile(rePlayPath, animType, extraConfig, playCallback)
                    PathType.URL -> setUrl(rePlayPath, animType, extraConfig, playCallback)
                }
            }
        }
    }


    /**
     * Stops only the pending load job. Players already running are left to their own detach
     * handling.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelDownload()
    }

    /**
     * This needs the view to already have layout params. For example, a first size of 200x100 with
     * ratio 1.5 gives 300x150, and a later ratio of 1 returns it to 200x100.
     */
    private fun applySize(
        width: Int, height: Int,
        ratio: Float
    ) {
        // Each side is captured separately, so a zero width on the first call can be filled in
        // later.
        if (targetWidth == 0) targetWidth = width
        if (targetHeight == 0) targetHeight = height

        val params = layoutParams
        params.width = (targetWidth * ratio).toInt()
        params.height =  (targetHeight * ratio).toInt()
        layoutParams = params
    }

    /**
     * Uses the current size when both sides are known. Otherwise it waits for the first layout
     * pass that gives a non-zero size.
     */
    private fun setRatio(ratio: Float) {
        if (width != 0 && height != 0) {
            applySize(width, height, ratio)
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val width = this@WeAnimView.width
                    val height = this@WeAnimView.height
                    // Gives up only when both sides are zero. The listener is removed after the
                    // first pass with any size, so it runs once.
                    if (width == 0 && height == 0) {
                        return
                    }
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    applySize(width, height, ratio)
                }
            })
        }
    }

    /**
     * After clearing, source is null, so onAttachedToWindow and resumePlayback no longer replay.
     * Player views stay attached but are stopped.
     */
    fun reset() {
        source = null
        pathType = null
        animType = null
        extraConfig = null
        playCallback = null

        // The SVGA view is cleared through OooOooo(true), and its drawable is dropped.
        svgaView?.apply {
            OooOooo(true)
            setImageDrawable(null)
        }
        cancelDownload()
        tcView?.stopPlay(true)
        vapView?.stopPlay()
    }

    /**
     * && binds tighter than ||, so a TC-specific extension yields TC whatever the licence state. A
     * plain MP4 yields MP4 or TC depending on the licence.
     */
    private fun detectAnimType(path: String): EffectAnimType? {
        return when {
            path.isSvgaFile() -> EffectAnimType.SVGA
            path.isMp4File() && !TCEffectManager.isLicensed() -> EffectAnimType.MP4
            path.isMp4File() && TCEffectManager.isLicensed() || path.isTcmp4File() -> EffectAnimType.TC
            else -> null
        }
    }

    /**
     * -1 is MATCH_PARENT for both sides, so the player fills this layout.
     */
    private fun prepareView(type: AnimViewType) {
        when (type) {
            AnimViewType.SVGA -> {
                // A new player is created only when the current one is detached. A view released
                // earlier is replaced, not re-added.
                if (svgaView?.parent == null) {
                    svgaView = WenextSvgaView(context).also { addView(it, -1, -1) }
                    svgaView?.visible()
                }
                // Releasing the other two types keeps a single player attached and playing.
                releaseViewType(AnimViewType.TC)
                releaseViewType(AnimViewType.VAP)
            }
            AnimViewType.TC -> {
                if (tcView?.parent == null) {
                    tcView = TCEffectAnimView(context).also { addView(it, -1, -1) }
                    tcView?.visible()
                }
                releaseViewType(AnimViewType.SVGA)
                releaseViewType(AnimViewType.VAP)
            }
            AnimViewType.VAP -> {
                if (vapView?.parent == null) {
                    vapView = AnimView(context).also { addView(it, -1, -1) }
                    vapView?.visible()
                }
                releaseViewType(AnimViewType.SVGA)
                releaseViewType(AnimViewType.TC)
            }
        }
    }

    /**
     * Safe to call with no pending job. The reference is cleared so later checks see no load in
     * progress.
     */
    private fun cancelDownload() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Copies are cached by asset name. An existing file is reused without reading the asset again.
     */
    private fun copyAssetToFile(assetName: String): String {
        val outFile = File(FilePath.effectPath, assetName)
        if (!outFile.exists()) {
            // Writing to a .tmp file and renaming it afterwards means the exists() check above
            // never sees a partly copied file.
            val tmpFile = File(outFile.path + ".tmp")
            AppUtil.instance.appContext.assets.open(assetName).use { input ->
                FileOutputStream(tmpFile).use { output ->
                    input.copyTo(output)
                }
            }
            tmpFile.renameTo(outFile)
        }
        return outFile.absolutePath
    }

    /**
     * The effect directory falls back to the backup path when FilePath.effectPath is null. An
     * earlier job is cancelled first.
     */
    private fun downloadEffect(url: String, onResult: (String?) -> Unit) {
        cancelDownload()
        loadJob = launch {
            val result = downloadManager.downloadResource(
                FilePath.effectPath ?: FilePath.backupEffectPath,
                url,
                TaskPriority.HIGH
            )
            // Any non-Success result, or Success with null data, is reported to onResult as null.
            val filePath = (result as? Result2.Success)?.data
            withContext(Dispatcher.UI) {
                if (!filePath.isNullOrEmpty()) {
                    onResult(filePath)
                } else {
                    onResult(null)
                }
            }
        }
    }

    /**
     * Maps only the three scale types TC supports. Every other ImageView scale type becomes null.
     */
    private fun ImageView.ScaleType.toTcScaleType() = when (this) {
        ImageView.ScaleType.FIT_XY -> TCEffectPlayerConstant.ScaleType.FIT_XY
        ImageView.ScaleType.FIT_CENTER -> TCEffectPlayerConstant.ScaleType.FIT_CENTER
        ImageView.ScaleType.CENTER_CROP -> TCEffectPlayerConstant.ScaleType.CENTER_CROP
        else -> null // TC的ScaleType不支持更多
    }

    /**
     * Stops the player before detaching it, so no released player keeps running off-screen.
     */
    private fun releaseViewType(type: AnimViewType) {
        when (type) {
            AnimViewType.SVGA -> svgaView?.let {
                it.OooOooo(true)
                removeView(it)
            }
            AnimViewType.TC -> tcView?.let {
                it.stopPlay(true)
                removeView(it)
            }
            AnimViewType.VAP -> vapView?.let {
                it.stopPlay()
                removeView(it)
            }
        }
    }

    /**
     * Forwards each event to its lambda. A null lambda ignores its event, and onVideoItem keeps
     * the interface's empty default.
     */
    class FileCallbackWrapper(
        private val onStartCallback: (() -> Unit)?,
        private val onEndCallback: (() -> Unit)?,
        private val onErrorCallback: ((String) -> Unit)?
    ) : PlayCallback {
        override fun onPlayStart() {
            onStartCallback?.invoke()
        }
        override fun onPlayEnd() {
            onEndCallback?.invoke()
        }
        override fun onError(errorCode: String) {
            onErrorCallback?.invoke(errorCode)
        }
    }
    class UrlCallbackWrapper(
        private val onStartCallback: (() -> Unit)?,
        private val onEndCallback: (() -> Unit)?,
        private val onErrorCallback: ((String) -> Unit)?
    ) : PlayCallback {
        override fun onPlayStart() { onStartCallback?.invoke() }
        override fun onPlayEnd() { onEndCallback?.invoke() }
        override fun onError(errorCode: String) { onErrorCallback?.invoke(errorCode) }
    }

    class AssetCallbackWrapper(
        private val onStartCallback: (() -> Unit)?,
        private val onEndCallback: (() -> Unit)?,
        private val onErrorCallback: ((String) -> Unit)?
    ) : PlayCallback {
        override fun onPlayStart() { onStartCallback?.invoke() }
        override fun onPlayEnd() { onEndCallback?.invoke() }
        override fun onError(errorCode: String) { onErrorCallback?.invoke(errorCode) }
    }

    /** SVGA 回调 */
    class SvgaPlayListener(private val callback: PlayCallback) : SvgaLogger {
        /**
         * Any SVGA error is reported through onError with its tag. A null tag becomes an empty
         * string.
         */
        override fun logError(tag: String?, error: Throwable?) {
            super.logError(tag, error)
            callback.onError(tag ?: "")
        }

        override fun logInfo(message: String?) {
            super.logInfo(message)
        }

        /**
         * onVideoItem is delivered before onPlayStart, so a callback can read the item when start
         * is reported.
         */
        override fun logEvent(tag: String?, item: DiffItem?) {
            super.logEvent(tag, item)
            callback.onVideoItem(item)
            callback.onPlayStart()
        }

        /**
         * Each trace event is reported as playback end.
         */
        override fun logTrace(tag: String?, item: DiffItem?) {
            super.logTrace(tag, item)
            callback.onPlayEnd()
        }

        override fun logDebug(message: String?) {
            super.logDebug(message)
        }
    }

    /** TC 回调 */
    class TcPlayListener(private val callback: PlayCallback?) : TCEffectAnimView.IAnimPlayListener {
        override fun onPlayStart() { callback?.onPlayStart() }
        override fun onPlayEnd() { callback?.onPlayEnd() }
        /**
         * The integer error code becomes its decimal string.
         */
        override fun onPlayError(error: Int) { callback?.onError(error.toString()) }
    }

    /** VAP 回调 */
    class VapPlayListener(private val callback: PlayCallback?) : IAnimListener {
        override fun onVideoStart() { callback?.onPlayStart() }
        override fun onVideoComplete() { callback?.onPlayEnd() }
        override fun onVideoDestroy() {}
        /**
         * Combines the type and message into one string. A null message appears as "null".
         */
        override fun onFailed(errorType: Int, errorMsg: String?) { callback?.onError("errorType:$errorType, errorMsg:$errorMsg") }
        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {}
        override fun onVideoConfigReady(config: AnimConfig): Boolean { return super.onVideoConfigReady(config) }
    }


}
