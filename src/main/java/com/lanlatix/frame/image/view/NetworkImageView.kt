/*
 * Wraps a Fresco drawee view so images load either directly from a Uri or through a size-aware
 * path that waits for a usable view size, asks the image service for a URL that matches that size,
 * and then builds a request with resize, blur, static-decode and cache options. Both paths pass
 * the same controller listener to a new controller that reuses the old one. That listener records
 * the loaded state, reports to the optional LoadListener, can adopt the image's aspect ratio, and
 * limits animated playback by loop count or by a stop frame. The url and hasLoaded fields let a
 * repeat request for the same sized URL skip reloading. Drawing clips to a circle or
 * rounded-rectangle path that is rebuilt on each measure, then strokes a border on top; both
 * shapes come from the hierarchy's rounding params.
 */
package com.lanlatix.frame.image.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.doOnPreDraw
import com.facebook.fresco.animation.drawable.AnimatedDrawable2 as FrameAnimatedDrawable
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import app.image.blur.BlurPostprocessor
import com.facebook.drawee.controller.BaseControllerListener
import com.lanlatix.frame.aab.util.toResourceDrawable
import com.lanlatix.frame.image.getImageService
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.weparty.frame.image.R
import app.common.AppConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.common.util.UriUtil

/**
 * 封装Fresco
 * 添加支持圆角边框、宽高自适应等功能
 */
open class NetworkImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {

    /**
     * Last sizes resolved by updateViewWidth and updateViewHeight, which may come from the parent;
     * hasValidSize reads them to decide whether loading must wait for a pre-draw pass.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Both loading paths read this when they build decode options, so it must be set before the
     * load call to take effect.
     */
    private var forceStaticImage: Boolean = false
    private var disableMemoryCache: Boolean = false

    /**
     * Rebuilt in onMeasure from getPath, so it always matches the latest measured size; it is null
     * when the rounding params give no shape.
     */
    private var clipPath: Path? = null
    private var borderPaint: Paint? = null

    /**
     * Both values use -1 for no limit. They are read on every animation frame, so changing them
     * also affects an animation that is already playing.
     */
    private var loopCount = -1
    private var playToFrame = -1

    /**
     * Holds the last requested URL, which for the sized path is the service URL rather than the
     * caller's URL. hasLoaded turns true only when the final image is set.
     */
    private var url: String? = null
    private var hasLoaded = false
    /**
     * This field is set only by setImageURI(Uri, Boolean). The forceLoad parameter of
     * loadImageWithResizeOpt is a separate local and does not change it.
     */
    private var forceLoad = false
    /**
     * Counts how many times the last frame has been reached, which is the number of completed
     * loops compared against loopCount.
     */
    private var currentFrame = 0
    private var animatedDrawable: FrameAnimatedDrawable? = null

    private var loadListener: LoadListener? = null

    /**
     * A single instance is handed to every controller this view builds, so its callbacks always
     * update this view's shared fields.
     */
    private val controllerListener: BaseControllerListener<ImageInfo> =
        object : BaseControllerListener<ImageInfo>() {

            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                hasLoaded = true
                loadListener?.onSuccess()
                // The view adopts the image's proportions only in force-load mode. For example, a
                // 400x300 image gives 400f / 300 = 1.333.
                if (imageInfo != null && forceLoad) {
                    val aspectRatio = imageInfo.width.toFloat() / imageInfo.height
                    setAspectRatio(aspectRatio)
                }
                // Only Fresco animated drawables get frame tracking. This replaces any animation
                // listener that was set on that drawable before.
                if (animatable is FrameAnimatedDrawable) {
                    val frameDrawable = animatable as FrameAnimatedDrawable
                    animatedDrawable = frameDrawable
                    val totalFrame = frameDrawable.getFrameCount()
                    frameDrawable.setAnimationListener(object : BaseAnimationListener() {
                        override fun onAnimationStart(drawable: FrameAnimatedDrawable) {
                            super.onAnimationStart(drawable)
                        }

                        override fun onAnimationFrame(drawable: FrameAnimatedDrawable, frameNumber: Int) {
                            super.onAnimationFrame(drawable, frameNumber)
                            // The check passes once playToFrame is between 0 and frameNumber + 1.
                            // For example, with playToFrame = 3 playback stops at frameNumber 2,
                            // because the range 0..3 contains 3.
                            if (playToFrame in 0..frameNumber + 1) {
                                animatable.stop()
                                return
                            }

                            //当播放到最后一帧
                            if (frameNumber == totalFrame - 1) {
                                currentFrame++
                                if (loopCount < 0) {
                                    return
                                }
                                // With loopCount = 2 and 10 frames, frame 9 is reached twice,
                                // currentFrame becomes 2 and playback stops.
                                if (currentFrame >= loopCount) {
                                    animatable.stop()
                                }
                            }
                        }
                    })
                } else if (animatable == null) {
                    // A still image leaves no animation to track, so the earlier reference is
                    // dropped.
                    animatedDrawable = null
                }
            }

            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                super.onIntermediateImageSet(id, imageInfo)
                // Progressive or intermediate images also resize the view in force-load mode, so
                // its proportions can change before the final image arrives.
                if (imageInfo != null && forceLoad) {
                    val aspectRatio = imageInfo.width.toFloat() / imageInfo.height
                    setAspectRatio(aspectRatio)
                }
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                // On failure only the listener is told; hasLoaded keeps its previous value.
                loadListener?.onFailure()
                "controllerListener, url:$url, load failed, throwable:$throwable"
            }
        }

    /**
     * The circle case is checked first, so roundAsCircle wins over any corner radii that are also
     * set.
     */
    private fun getPath(): Path? {
        if (hierarchy != null) {
            val roundingParams = hierarchy.getRoundingParams()
            if (roundingParams != null && roundingParams.roundAsCircle) {
                val path = Path()
                // The circle fits the smaller side and is centred. For example, a 200x100 view
                // gives radius 50 around the point (100, 50).
                val min = if (measuredHeight > measuredWidth) measuredWidth else measuredHeight
                val radius = min / 2
                path.addCircle(
                    measuredWidth.toFloat() / 2,
                    measuredHeight.toFloat() / 2,
                    radius.toFloat(),
                    Path.Direction.CW
                )
                return path
            }
        }
        if (hierarchy != null) {
            val roundingParams = hierarchy.getRoundingParams()
            if (roundingParams != null) {
                // Path.addRoundRect with a radii array expects 8 values, an x and y radius for
                // each corner.
                val floats = roundingParams.cornersRadii
                if (floats != null) {
                    val path = Path()
                    path.addRoundRect(
                        RectF(
                            0f,
                            0f,
                            measuredWidth.toFloat(),
                            measuredHeight.toFloat()
                        ),
                        floats,
                        Path.Direction.CW
                    )
                    return path
                }
            }
        }

        return null
    }

    /**
     * The border is stroked only when its width is non-zero and getPath returns a shape. The paint
     * is created once and restyled on every call, so a new colour or width applies on the next
     * draw.
     */
    fun drawBorder(canvas: Canvas?) {
        val roundingParams = hierarchy.getRoundingParams()
        if (roundingParams != null) {
            val borderWidth = roundingParams.borderWidth
            if (borderWidth != 0f) {
                if (borderPaint == null) borderPaint = Paint()
                borderPaint?.apply {
                    color = roundingParams.borderColor
                    style = Paint.Style.STROKE
                    strokeWidth = borderWidth
                    isAntiAlias = true
                }
                val path = getPath()
                if (path != null) {
                    canvas?.drawPath(path, borderPaint!!)
                }
            }
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap object. Any other drawable is rendered into a new
     * ARGB_8888 bitmap.
     */
    open fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap? {
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }
        // The given size is used when both sides are positive; otherwise the drawable's intrinsic
        // size is used.
        val bitmap = if (width > 0 && height > 0) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
        }
        val canvas = Canvas(bitmap)
        // The bounds are set to the whole bitmap so the drawable fills it when drawn.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Tries the laid-out width first, then the measured width, then the layout params width, which
     * can be a negative constant such as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    open fun getViewWidth(v: View): Int {
        var viewWidth = v.width
        if (viewWidth <= 0) {
            viewWidth = v.measuredWidth
            if (viewWidth <= 0) {
                if (v.layoutParams != null) {
                    viewWidth = v.layoutParams.width
                }
            }
        }
        return viewWidth
    }

    /**
     * Follows the same fallback order as getViewWidth, applied to height.
     */
    open fun getViewHeight(v: View): Int {
        var viewHeight = v.height
        if (viewHeight <= 0) {
            viewHeight = v.measuredHeight
            if (viewHeight <= 0) {
                if (v.layoutParams != null) {
                    viewHeight = v.layoutParams.height
                }
            }
        }
        return viewHeight
    }

    /**
     * The size counts as valid if the cached sizes are positive or the layout params give explicit
     * positive dimensions.
     */
    fun hasValidSize(): Boolean {
        val hasValidMeasuredSize = viewWidth > 0 && viewHeight > 0 || width > 0 && viewHeight > 0
        val hasValidLayoutSize = layoutParams != null
                && layoutParams.width > 0 && layoutParams.height > 0
        return hasValidMeasuredSize || hasValidLayoutSize
    }

    /**
     * Returns true only when the final image for that exact URL has been set, which lets the sized
     * path skip a repeat load.
     */
    fun isLoadedUrl(imgUrl: String?): Boolean {
        return hasLoaded && imgUrl == url
    }

    /**
     * Calls onReady at once when the URL is empty or the size is already known. Otherwise it
     * defers the call to the next pre-draw pass.
     */
    open fun setViewListener(imgUrl: String?, l: ViewListener?) {
        if (l == null) {
            if (AppConfig.isDebug()) {
                "setViewListener, url:$imgUrl, listener is null"
            }
            return
        }
        if (!TextUtils.isEmpty(imgUrl) && !hasValidSize()) {
            if (AppConfig.isDebug()) {
                "setViewListener, url:$imgUrl, doOnPreDraw"
            }
            doOnPreDraw {
                // If the measured size is still zero at that point, onReady is not called and no
                // load starts.
                if (measuredWidth != 0 && measuredHeight != 0) {
                    if (AppConfig.isDebug()) {
                        "OnPreDrawListener(width:$measuredWidth, height:$measuredHeight), url:$imgUrl"
                    }
                    l.onReady()
                }
            }
        } else {
            l.onReady()
        }
    }

    /**
     * Reads loopCount and playToFrame from XML, defaulting to -1. Edit mode skips this, so layout
     * previews keep the field defaults.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) {
            return
        }
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.NetworkImageView, 0, 0
        )
        loopCount = a.getInt(R.styleable.NetworkImageView_loopCount, -1)
        playToFrame = a.getInt(R.styleable.NetworkImageView_playToFrame, -1)
        a.recycle()
    }

    /**
     * This block comes after the field declarations, so their -1 initializers run first and the
     * XML values are not overwritten.
     */
    init {
        initAttributes(context, attrs)
    }

    /**
     * 加载图片
     *
     * @param uri
     * @param callerContext
     * @param blurRadius
     */
    fun loadImage(
        uri: Uri?, callerContext: Any?, blurRadius: Int
    ) {
        url = uri.toString()
        if (uri == null) {
            // Calls the parent's method directly, because this class's own setImageURI override
            // would lead back into loadImage.
            super@NetworkImageView.setImageURI(null as Uri?, callerContext)
            return
        }
        // Builds decode options from the current forceStaticImage setting.
        val roundParams = ImageDecodeOptions.newBuilder().setForceStaticImage(forceStaticImage).build()
        val builder = ImageRequestBuilder.newBuilderWithSource(uri)
        if (blurRadius > 0) {
            // A blur postprocessor is added only for a positive radius.
            builder.setPostprocessor(BlurPostprocessor(context, blurRadius, 2))
        }
        builder.setImageDecodeOptions(roundParams)
        val request = builder.build()

        val controllerBuilder = Fresco.newDraweeControllerBuilder()
        if (callerContext != null) {
            controllerBuilder.setCallerContext(callerContext)
        }
        controllerBuilder.setImageRequest(request)
        // Passing the current controller lets Fresco reuse it instead of allocating a new one.
        controllerBuilder.setOldController(controller)

        // Animations start playing on their own; stopping them relies on the shared listener.
        controller = controllerBuilder.setControllerListener(controllerListener).setAutoPlayAnimations(true).build()
    }

    /**
     * 加载图片
     *
     * @param uri 图片uri
     * @param resizeOptions 设置图片的可缩放选项
     * @param blurRadius 图片模糊范围，默认不模糊，大于0时表示设置模糊范围
     * @param forceLoad 是否强制加载
     */
    fun loadImageWithResizeOpt(
        uri: Uri?, resizeOptions: ResizeOptions?, blurRadius: Int, forceLoad: Boolean
    ) {
        if (AppConfig.isDebug()) {
            "setImageURIWithResizeOpt,uri:$uri,options:$resizeOptions"
        }
        // A null or empty URI clears the image and returns without calling the LoadListener.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            setImageURI("")
            return
        }
        val originalUrl = uri.toString()
        // Nothing is requested until setViewListener reports that the view has a usable size.
        setViewListener(originalUrl, object : ViewListener {
            override fun onReady() {
                // The size passed here comes from updateViewWidth and updateViewHeight, which also
                // refresh the cached sizes read by hasValidSize.
                val optUrl = getImageService().getImageUrl(
                    originalUrl, updateViewWidth(), updateViewHeight()
                )
                if (optUrl.isEmpty()) {
                    if (AppConfig.isDebug()) {
                        "getResizeImgUrl, url:$originalUrl, optUrl is null"
                    }
                    loadListener?.onFailure()
                    return
                }
                // When the same sized URL has already loaded and no reload is forced, the request
                // is skipped and only success is reported.
                if (forceLoad || !isLoadedUrl(optUrl)) {
                    if (AppConfig.isDebug()) {
                        "getResizeImgUrl, url:$originalUrl, optUrl:$optUrl"
                    }
                    url = optUrl
                    // This is cleared so that isLoadedUrl stays false until the new final image
                    // arrives.
                    hasLoaded = false
                    val imageUri = UriUtil.parseUriOrNull(optUrl)
                    val builder = ImageRequestBuilder.newBuilderWithSource(imageUri)
                    // Explicit resize options win. Otherwise the current measured size is used,
                    // but only when both sides are positive.
                    if (resizeOptions != null) {
                        builder.setResizeOptions(resizeOptions)
                    } else {
                        val viewWidth = measuredWidth
                        val viewHeight = measuredHeight
                        if (viewWidth > 0 && viewHeight > 0) {
                            builder.setResizeOptions(ResizeOptions(viewWidth, viewHeight))
                        }
                    }
                    val roundParams = ImageDecodeOptions.newBuilder().setForceStaticImage(forceStaticImage).build()
                    builder.setImageDecodeOptions(roundParams)
                    if (blurRadius > 0) {
                        builder.setPostprocessor(BlurPostprocessor(context, blurRadius, 2))
                        // A blurred GIF is forced to decode as a still image. This setting
                        // replaces the decode options set earlier, because the last
                        // setImageDecodeOptions call wins.
                        if (originalUrl.endsWith(
                                ".gif", true
                            ) && !forceStaticImage
                        ) {
                            builder.setImageDecodeOptions(ImageDecodeOptions
                                .newBuilder()
                                .setForceStaticImage(true)
                                .build())
                        }
                    }
                    // Memory caching is skipped only when setDisableMemoryCache(true) was called
                    // before this load.
                    if (disableMemoryCache) {
                        builder.disableMemoryCache()
                    }
                    val controllerBuilder = Fresco.newDraweeControllerBuilder()
                    controllerBuilder.setImageRequest(builder.build())
                    controllerBuilder.setOldController(controller)
                    controller =
                        controllerBuilder.setControllerListener(controllerListener).setAutoPlayAnimations(true).build()
                } else {
                    if (AppConfig.isDebug()) {
                        "getResizeImgUrl, optUrl:$optUrl, has loaded"
                    }
                    loadListener?.onSuccess()
                }
            }
        })
    }

    /**
     * Uses the parent's height when this view has no positive height, and caches the result in
     * viewHeight.
     */
    open fun updateViewHeight(): Int {
        var viewH = getViewHeight(this)
        if (viewH <= 0) {
            val parent = parent
            if (parent is View) viewH = getViewHeight(parent)
        }
        viewHeight = viewH
        return viewH
    }

    /**
     * Uses the parent's width when this view has no positive width, and caches the result in
     * viewWidth.
     */
    open fun updateViewWidth(): Int {
        var viewW = getViewWidth(this)
        if (viewW <= 0) {
            val parent = parent
            if (parent is View) viewW = getViewWidth(parent)
        }
        viewWidth = viewW
        return viewW
    }

    /**
     * 获取Bitmap
     */
    open val bitmap: Bitmap?
        get() {
            // Takes the drawable currently shown by the top-level drawable and renders it at the
            // view's laid-out size.
            val drawable = hierarchy.getTopLevelDrawable().current
            return drawableToBitmap(drawable, width, height)
        }

    /**
     * The clip is applied before drawing, so the image is cut to the shape. The border is drawn
     * afterwards so it sits on top, and restore removes the clip.
     */
    public override fun onDraw(canvas: Canvas) {
        canvas.save()
        if (clipPath != null) {
            canvas.clipPath(clipPath!!)
        }
        super.onDraw(canvas)
        drawBorder(canvas)
        canvas.restore()
    }

    /**
     * 设置动画监听
     */
    interface AnimationListener

    interface ViewListener {
        fun onReady()
    }

    /**
     * The clip path is rebuilt after every measure so it follows size changes. Building a Path
     * here triggers the draw-allocation lint warning, which is suppressed.
     */
    @SuppressLint("DrawAllocation")
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        clipPath = getPath()
    }

    /**
     * 加载图片失败/成功监听函数
     */
    interface LoadListener {
        fun onFailure()
        fun onSuccess()
    }

    /**
     * A resource ID is turned into a res Uri and loaded through the overridden setImageURI, so it
     * uses the same loading path and listener.
     */
    override fun setActualImageResource(@DrawableRes resourceId: Int) {
        setImageURI(UriUtil.getUriForResourceId(resourceId), null)
    }

    /**
     * 设置动画监听接口，给外界一个不处理的回调
     */
    open fun setAnimationListener(animationListener: AnimationListener) {
    }

    /**
     * 设置边框
     *
     * @param width
     * @param color
     */
    open fun setBorder(width: Float, color: Int) {
        var roundingParams = hierarchy.getRoundingParams()
        // Existing rounding params keep their other settings and only the border changes. The
        // params are then set back on the existing hierarchy.
        if (roundingParams == null) roundingParams = RoundingParams()
        // Fresco's setBorder takes the colour first and the width second.
        roundingParams.setBorder(color, width)
        hierarchy.setRoundingParams(roundingParams)
    }

    /**
     * Every plain Uri load goes through loadImage with no blur.
     */
    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        loadImage(uri, callerContext, 0)
    }

    /**
     * 设置默认图 - 资源ID
     *
     * @param defaultImageResId
     */
    open fun setDefaultImageResId(@DrawableRes defaultImageResId: Int) {
        try {
            hierarchy.setPlaceholderImage(
                defaultImageResId.toResourceDrawable(),
                GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 设置是否禁用内存缓存
     */
    open fun setDisableMemoryCache(disableMemoryCache: Boolean) {
        this.disableMemoryCache = disableMemoryCache
    }

    /**
     * 设置失败图 - 资源ID
     *
     * @param failureImageResId
     */
    open fun setFailureImage(@DrawableRes failureImageResId: Int) {
        try {
            hierarchy.setFailureImage(
                failureImageResId.toResourceDrawable(),
                GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 设置是否强制以静态图解码
     */
    open fun setForceStaticImage(forceStaticImage: Boolean) {
        this.forceStaticImage = forceStaticImage
    }

    /**
     * 根据图片资源uri加载，兼容格式为res:// 等
     *
     * @param forceLoad
     */
    fun setImageURI(imageUri: Uri?, forceLoad: Boolean) {
        // Fresco's setImageURI(Uri) forwards to setImageURI(Uri, Any?), which this class
        // overrides, so the forceLoad flag is in place before the listener callbacks run.
        this.forceLoad = forceLoad
        setImageURI(imageUri)
    }

    /**
     * 根据图片资源路径加载，兼容格式为res:// 等
     *
     * @param forceLoad
     */
    open fun setImageUrl(imgUrl: String?, forceLoad: Boolean = false) {
        // String URLs always take the sized path, with no explicit resize options.
        setImageUrlWithResizeOpt(imgUrl, null, 0, forceLoad)
    }

    /**
     * 根据图片资源路径加载，兼容格式为res:// 等
     *
     * @param blurRadius 图片模糊范围，默认不模糊，大于0时表示设置模糊范围
     */
    open fun setImageUrl(imgUrl: String?, blurRadius: Int) {
        setImageUrlWithResizeOpt(imgUrl, null, blurRadius)
    }

    /**
     * 加载图片
     *
     * @param imgUrl
     * @param resizeOptions 设置图片的可缩放选项
     */
    open fun setImageUrlWithResizeOpt(
        imgUrl: String?, resizeOptions: ResizeOptions?, blurRadius: Int = 0, forceLoad: Boolean = false
    ) {
        val imageUri = if (imgUrl != null) Uri.parse(imgUrl) else null
        loadImageWithResizeOpt(imageUri, resizeOptions, blurRadius, forceLoad)
    }

    /**
     * 设置是否是圆形
     *
     * @param isAsCircle
     */
    open fun setIsAsCircle(isAsCircle: Boolean) {
        // With no existing params, a request to turn the circle off creates nothing.
        if (hierarchy == null) return
        val roundingParams = hierarchy.getRoundingParams()
        if (roundingParams == null) {
            if (isAsCircle) {
                RoundingParams().apply {
                    setRoundAsCircle(true)
                    hierarchy.setRoundingParams(this)
                }
            }
        } else {
            roundingParams.setRoundAsCircle(isAsCircle)
            hierarchy.setRoundingParams(roundingParams)
        }
    }

    /**
     * 设置动图循环播放次数，小于0表示不限制
     */
    open fun setLoopCount(loopCount: Int) {
        // A value below 0 lets the animation loop without limit.
        this.loopCount = loopCount
    }

    /**
     * 设置动图播放到指定帧时停止，小于0表示不限制
     */
    open fun setPlayToFrame(playToFrame: Int) {
        // A value below 0 disables stopping at a frame.
        this.playToFrame = playToFrame
    }

    /**
     * 设置ProgressBar图 - 资源ID
     *
     * @param progressBarImageResId
     */
    open fun setProgressBarImage(@DrawableRes progressBarImageResId: Int) {
        try {
            setProgressBarImage(progressBarImageResId.toResourceDrawable())
        } catch (e: Exception) {
        }
    }

    /**
     * 加载图片回调
     */
    open fun setImageUrl(imgUrl: String?, listener: LoadListener) {
        // The listener is assigned only here and is never cleared, so it also receives results
        // from later loads on this view.
        loadListener = listener
        setImageUrl(imgUrl)
    }

    /**
     * 设置ProgressBar图 - Drawable
     *
     * @param progressBarImage
     */
    open fun setProgressBarImage(progressBarImage: Drawable?) {
        try {
            hierarchy.setProgressBarImage(
                progressBarImage,
                GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE
            )
        } catch (e: Exception) {
        }
    }
}
