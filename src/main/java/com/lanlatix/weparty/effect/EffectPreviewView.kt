/*
 * Shows a preview of an effect URL inside this frame layout, either as a static medal image or as
 * an animated view. setURL stores every argument and infers the type from the URL when none is
 * given. It then clears the existing children and creates the matching child on demand. setMedal
 * records the medal id and level first, then builds an extra config whose SVGA and TC hooks inject
 * the level badge bitmap under the "number" tag. Attaching to a window replays the stored state
 * through reload unless a PlayCallback vetoes it, and detaching resets or hides the children.
 */
package com.lanlatix.weparty.effect

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.graphics.Supplier2
import viewext.hide
import app.ui.extensions.isMp4File
import app.ui.extensions.isSvgaFile
import app.ui.extensions.isTcmp4File
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.medal.view.MedalImageView
import com.lanlatix.weparty.module.store.StoreModule
import com.opensource.svgaplayer.SVGADynamicEntity
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResourceImgResult
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResourceTxtResult
import com.tencent.tcmediax.tceffectplayer.api.mix.Resource
import medal.MedalResources

/**
 * 只注册一个点击事件
 * 通过 fragment 和 intent 来实现点击跳转
 */
internal class EffectPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPreviewController {

  companion object

  private var resolvedUrl: String? = null
  /**
   * Last URL given to setURL, which reload replays. If it is empty, setURL stops before touching
   * any views.
   */
  private var previewUrl: String = ""
  // anim
  private var animType: EffectAnimType? = null
  private var extraConfig: AnimExtraConfig? = null

  // entrance
  private var intent: Intent? = null
  private var fragmentManager: FragmentManager? = null

  // medal
  private var medalId: Int = 0
  private var medalLevel: Int = 0
  private var medalViewConfig: EffectPreviewController.PlayCallback? = null

  /**
   * Returns null when the level drawable id is 0, so no dynamic entity is supplied. Otherwise the
   * supplier decodes the bitmap on each call and binds it to the "number" key of one shared
   * entity.
   */
  private fun getMedalSvgaDynamicEntity(): Supplier2<SVGADynamicEntity>? {
    val dynamicEntity = SVGADynamicEntity()
    val drawableRes = MedalResources.getLevelDrawable(medalId, medalLevel)
    if (drawableRes == 0) return null

    return Supplier2 {
      val options = BitmapFactory.Options()
      // Keeps the bitmap at the resource's pixel size instead of scaling it to the screen density.
      options.inScaled = false
      val drawable = BitmapFactory.decodeResource(resources, drawableRes, options)
      dynamicEntity.setDynamicImage(drawable, "number")
      dynamicEntity
    }
  }

  /**
   * TC-player counterpart of the SVGA hook. Only the "number" image slot is filled, using the
   * medal id and level read at fetch time. Text slots get null.
   */
  private fun getMedalTCFetchResource(): IFetchResource {
    return object : IFetchResource {
      override fun fetchImage(resource: Resource, result: IFetchResourceImgResult) {
        if (resource.tag != "number") {
          result.fetch(null)
          return
        }

        val drawableRes = MedalResources.getLevelDrawable(medalId, medalLevel)
        if (drawableRes == 0) {
          result.fetch(null)
          return
        }

        val options = BitmapFactory.Options()
        options.inScaled = false
        val drawable = BitmapFactory.decodeResource(resources, drawableRes, options)
        result.fetch(drawable)
      }

      override fun fetchText(resource: Resource, result: IFetchResourceTxtResult) {
        result.loadTextForPlayer(null)
      }

      /**
       * Recycles the bitmaps the player hands back, so those bitmaps must not be reused after
       * release.
       */
      override fun releaseResource(resources: List<Resource>) {
        resources.forEach {
          it.bitmap?.recycle()
        }
      }
    }
  }

  private fun setImageView(url: String) {
    getMedalImageView().setMedal(url, medalId, medalLevel, false)
  }

  /**
   * Installs the store-launch click only when both an intent and a fragment manager are set. The
   * click reads the fields again when it fires.
   */
  fun bindClickListener(view: View) {
    if (fragmentManager != null && intent != null) {
      view.setOnClickListener {
        StoreModule.launchStore(intent!!, fragmentManager!!)
      }
    }
  }

  /**
   * Reuses the child with the image id if one exists. Otherwise it creates the child, sizes it
   * full and centered, and wires the click. The cast works because addView assigns this frame's
   * default layout params.
   */
  fun getMedalImageView(): MedalImageView {
    val exist = findViewById<MedalImageView>(R.id.effect_view_image)
    if (exist != null) {
      return exist
    }
    val view = MedalImageView(context)
    view.id = R.id.effect_view_image
    addView(view)
    view.layoutParams = (view.layoutParams as LayoutParams).apply {
      width = LayoutParams.MATCH_PARENT
      height = LayoutParams.MATCH_PARENT
      gravity = Gravity.CENTER
    }
    bindClickListener(view)
    return view
  }

  /**
   * Uses the same lookup-or-create pattern as the image view, but for the animation child.
   */
  fun getWeAnimView(): WeAnimView {
    val exist = findViewById<WeAnimView>(R.id.effect_view_we_anim_view)
    if (exist != null) {
      return exist
    }
    val view = WeAnimView(context)
    view.id = R.id.effect_view_we_anim_view
    addView(view)
    view.layoutParams = (view.layoutParams as LayoutParams).apply {
      width = LayoutParams.MATCH_PARENT
      height = LayoutParams.MATCH_PARENT
      gravity = Gravity.CENTER
    }
    bindClickListener(view)
    return view
  }

  /**
   * Forwards the end of playback to the PlayCallback, if one is set.
   */
  fun setWeAnimView(url: String, type: EffectAnimType, extraConfig: AnimExtraConfig?) {
    getWeAnimView().setUrl(url, type, extraConfig, onEnd = {
      medalViewConfig?.onPlayEnd()
    })
  }

  /**
   * Replays the stored arguments. After setMedal, this reuses the extra config holding the medal
   * hooks.
   */
  fun reload() {
    setURL(previewUrl, animType, intent, fragmentManager, extraConfig)
  }

  /**
   * Resets the animation view and hides the image view. Both stay attached until the next setURL
   * removes all children.
   */
  fun releaseViews() {
    findViewById<WeAnimView>(R.id.effect_view_we_anim_view)?.reset()
    findViewById<View>(R.id.effect_view_image)?.hide()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Without a callback the preview always reloads on attach. With one, it reloads only when the
    // callback reports playable.
    if (medalViewConfig == null || medalViewConfig?.isPlayable() == true) {
      reload()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    releaseViews()
  }

  override fun setMedal(
      previewUrl: String,
      animType: EffectAnimType?,
      intent: Intent?,
      fragmentManager: FragmentManager?,
      autoPlay: Boolean?,
      medalId: Int,
      medalLevel: Int
  ) {
    // The id and level must be set before the extra config is built, because
    // getMedalSvgaDynamicEntity looks up the drawable immediately.
    this.medalId = medalId
    this.medalLevel = medalLevel
    // A loop of -1 means endless playback, per the config's own comment.
    setURL(
        previewUrl, animType, intent, fragmentManager,
        AnimExtraConfig(
            loop = -1,
            svgaExtraConfig = SvgaExtraConfig(getMedalSvgaDynamicEntity()),
            tcExtraConfig = TcExtraConfig(getMedalTCFetchResource()),
            autoPlay = autoPlay,
        )
    )
  }

  fun setMedalViewConfig(medalViewConfig: EffectPreviewController.PlayCallback) {
    this.medalViewConfig = medalViewConfig
  }

  override fun setURL(
      previewUrl: String,
      animType: EffectAnimType?,
      intent: Intent?,
      fragmentManager: FragmentManager?,
      extraConfig: AnimExtraConfig?
  ) {
    this.previewUrl = previewUrl
    this.animType = animType
    this.resolvedUrl = null
    this.fragmentManager = fragmentManager
    this.intent = intent
    this.extraConfig = extraConfig
    // An empty URL still overwrites the stored state but leaves the current children untouched.
    if (previewUrl.isEmpty()) {
      return
    }
    // A URL passing isSvgaFile selects SVGA, and one passing isMp4File or isTcmp4File selects TC.
    // Anything else is shown as a static image.
    val type = animType ?: run {
        if (previewUrl.isSvgaFile()) {
          EffectAnimType.SVGA
        } else if (previewUrl.isMp4File() || previewUrl.isTcmp4File()) {
          EffectAnimType.TC
        } else {
          EffectAnimType.IMAGE
        }
    }
    // Clears the previous child, so the get helpers build a fresh view with a fresh click
    // listener.
    removeAllViews()
    when (type) {
      EffectAnimType.IMAGE -> setImageView(previewUrl)
      else -> setWeAnimView(previewUrl, type, extraConfig)
    }
  }
}
