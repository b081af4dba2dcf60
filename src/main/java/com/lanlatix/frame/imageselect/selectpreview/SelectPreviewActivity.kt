/*
 * Shows one chosen image through Fresco and lets the user accept or reject it. initData copies the
 * uri, path and source extras into fields, and initView builds the image controller from
 * selectImageUri, so the image only appears if initData has run first. Confirm sends all three
 * values back unchanged with RESULT_OK. Back and cancel both end with RESULT_CANCELED and no data.
 */
package com.lanlatix.frame.imageselect.selectpreview

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lanlatix.frame.commonui.BaseActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import databinding.ActivitySelectPreviewBinding

class SelectPreviewActivity: BaseActivity() {

    /**
     * Built on first access to binding, which is the setContentView call in initView.
     */
    private val binding: ActivitySelectPreviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySelectPreviewBinding.inflate(
            layoutInflater
        )
    }
    private var selectImageUri: String = ""
    private var source: String = ""
    private var selectImagePath: String = ""

    override fun initView() {
        setContentView(binding.root)
        val controller =
            Fresco.newDraweeControllerBuilder().setUri(selectImageUri).setTapToRetryEnabled(true).build()
        val hierarchy =
            GenericDraweeHierarchyBuilder(resources).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setProgressBarImage(
                ProgressBarDrawable()
            ).build()
        binding.preview.controller = controller
        binding.preview.hierarchy = hierarchy
        binding.confirm.setOnClickListener { onConfirmClick(it) }
        binding.back.setOnClickListener { onBackClick(it) }
        binding.cancel.setOnClickListener { onCancelClick(it) }
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty string, so the result intent always carries non-null
        // strings.
        selectImageUri = intent?.getStringExtra(SELECT_IMAGE_URI) ?: ""
        source = intent?.getStringExtra(SOURCE) ?: ""
        selectImagePath = intent?.getStringExtra(SELECT_IMAGE_PATH) ?: ""

    }

    private fun onCancelClick(view: View) {
        cancelAndFinish()
    }

    private fun onConfirmClick(view: View) {
        val intent = Intent()
        intent.putExtra(SOURCE, source)
        intent.putExtra(SELECT_IMAGE_PATH, selectImagePath)
        intent.putExtra(SELECT_IMAGE_URI, selectImageUri)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onBackClick(view: View) {
        cancelAndFinish()
    }

    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        /**
         * The same keys are read from the incoming intent and written to the result intent.
         */
        const val SOURCE = "source"
        const val SELECT_IMAGE_PATH = "select_image_path"
        const val SELECT_IMAGE_URI = "select_image_uri"
    }
}
