/*
 * Displays one image, fitted to the view, with a progress bar while it loads. newInstance stores
 * the URL in the fragment's arguments, onCreate copies it into imageUri, and initViews builds the
 * Fresco controller and hierarchy from that field. initViews therefore relies on onCreate having
 * run first; otherwise the controller gets an empty URI.
 */
package com.lanlatix.weparty.image.preview

import android.os.Bundle
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.weparty.R
import commonbinding.StoreTabBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder

class ImagePreviewFragment: BaseFragment(R.layout.fragment_image_preview) {
    private val binding: StoreTabBinding by FragmentViewBindings.viewBinding(this, StoreTabBinding::bind)

    /**
     * Empty until onCreate reads the argument, and stays empty if none was given.
     */
    private var imageUri: String = ""

    override fun initViews() {
        super.initViews()
        // Animated images start playing as soon as they finish loading.
        val draweeController = Fresco.newDraweeControllerBuilder()
            .setUri(imageUri)
            .setAutoPlayAnimations(true)
            .build()

        // FIT_CENTER scales the whole image inside the view while keeping its aspect ratio.
        val hierarchy = GenericDraweeHierarchyBuilder(resources)
            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setProgressBarImage(ProgressBarDrawable())
            .build()

        binding.image.controller = draweeController
        binding.image.hierarchy = hierarchy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUri = arguments?.getString(KEY_URL) ?:""
    }

    companion object {
        private const val KEY_URL = "url"

        /**
         * Arguments are restored when the system re-creates the fragment, so the URL survives
         * configuration changes, unlike a constructor parameter.
         */
        fun newInstance(uri: String): ImagePreviewFragment {
            return ImagePreviewFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY_URL, uri)
                arguments = bundle
            }
        }
    }
}
