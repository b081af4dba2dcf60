/*
 * Shows a skin image either as a static picture in netImageView or as an SVGA animation in
 * svgaImageView, and hides the view it is not using. At construction, a drawable from the XML
 * image attribute goes through setImageResource. setSkinFilePath picks the view from the file
 * suffix. For SVGA it passes a ParseCallback to the parser, whose result goes to SvgaCallback,
 * which holds the SVGA view weakly. filePath records the latest request so that a result arriving
 * late for an older path is dropped.
 */
package com.lanlatix.weparty.skin.view

import viewext.hide
import viewext.show
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.getDrawable
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriHelper
import com.lanlatix.weparty.skin.data.SkinFileSuffix
import com.lanlatix.weparty.skin.export.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import androidx.viewbinding.SkinViewImageBinding
import java.io.File
import java.lang.ref.WeakReference

class SkinImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val binding = SkinViewImageBinding.inflate(LayoutInflater.from(context), this, true)
    var filePath = ""

    init {
        // Setting this to false keeps the last frame on screen when the animation stops instead of
        // clearing it.
        binding.svgaImageView.clearsAfterStop = false

        // recycle() runs after also returns, so the drawable is read before the TypedArray is
        // released.
        context.obtainStyledAttributes(attrs, R.styleable.SkinImageView).also {
            val drawable = it.getDrawable(R.styleable.SkinImageView_image)
            drawable?.run {
                setImageResource(this)
            }
        }.recycle()
    }

    fun setImageResource(drawable: Drawable) {
        binding.svgaImageView.hide()
        binding.netImageView.show()
        binding.netImageView.setImageDrawable(drawable)
    }

    fun setImageResource(resId: Int) {
        setImageResource(getDrawable(resId))
    }

    fun setImageScaleType(type: ImageView.ScaleType) {
        binding.netImageView.scaleType = type
        binding.svgaImageView.scaleType = type
    }

    fun setSkinFilePath(path: String, loops: Int = 1) {
        // filePath is set before branching, so a later PNG or unsupported path also makes a
        // pending SVGA result for an older path fail the check in onComplete.
        filePath = path
        if (path.endsWith(SkinFileSuffix.SVGA.suffix)) {
            binding.netImageView.hide()
            // With weak references, a result that arrives after the layout is gone finds null and
            // skips the update instead of keeping the views alive.
            val weakRef = WeakReference(binding.svgaImageView)
            val owner = WeakReference(this)
            val callback = createCallback(weakRef, loops)
            parser.OooOo0o(path, object : SVGAParser.ParseCallback {
                override fun onError() {
                    callback.onError()
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Only the parse for the most recently set path is shown.
                    if (owner.get()?.filePath == path) callback.onComplete(videoItem)
                }
            })
        } else if (path.endsWith(SkinFileSuffix.PNG.suffix)) {
            binding.svgaImageView.hide()
            binding.netImageView.show()

            binding.netImageView.setImageURI(
                FileUriHelper.getFileUri(
                    AppUtil.getAppContext(), File(path)
                )
            )
        } else {
            // Unsupported suffix: hide both views
            binding.netImageView.hide()
            binding.svgaImageView.hide()
        }
    }

    fun setSkinFilePathMap(map: Map<String, String>) {
        // SVGA is preferred: if both keys are present, only the SVGA path is used, with the
        // default single loop. A map with neither key leaves the views unchanged.
        map[SkinFileSuffix.SVGA.suffix]?.run {
            setSkinFilePath(this)
            return
        }
        map[SkinFileSuffix.PNG.suffix]?.run {
            setSkinFilePath(this)
            return
        }
    }

    fun createCallback(weakRef: WeakReference<SVGAImageView>, loops: Int): SVGAParser.ParseCallback =
        SvgaCallback(weakRef, loops)

    class SvgaCallback(private val reference: WeakReference<SVGAImageView>, private val loops: Int) :
        SVGAParser.ParseCallback {

        override fun onError() {}

        override fun onComplete(videoItem: SVGAVideoEntity) {
            val drawable = SVGADrawable(videoItem)

            // The SVGA view is shown only once a video entity has arrived. Each get() re-reads the
            // reference, so if it is cleared partway through, the remaining steps are skipped.
            reference.get()?.show()
            reference.get()?.loops = loops
            reference.get()?.setImageDrawable(drawable)
            reference.get()?.OooOOOo()
        }
    }
}
