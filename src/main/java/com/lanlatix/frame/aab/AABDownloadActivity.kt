/*
 * Screen shown while a dynamic module is fetched. It reads a feature name and a name resource id
 * from its intent and looks the module up in ModuleRegistry. If the module is already installed it
 * finishes at once; otherwise it registers as the module's progress listener until destroyed.
 * Every outcome is returned as RESULT_OK, with success and the error code carried in the result
 * extras.
 */
package com.lanlatix.frame.aab

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityAabDownloadBinding
import progress.ProgressListener
import kotlin.LazyThreadSafetyMode

class AABDownloadActivity:
    AppCompatActivity(R.layout.activity_aab_download),
    ProgressListener
{

    // Bound to the layout the constructor's layout id put on screen.
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The content frame's first child is the root inflated from the constructor's layout id.
        ActivityAabDownloadBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    private var featureName = ""
    @StringRes
    private var moduleNameResId: Int = 0
    private var module: BaseDynamicModule<*>? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        parseIntent()

        // An unknown or missing name leaves module null, so the screen stays open with no
        // listener.
        module = ModuleRegistry[featureName]
        if (module?.isInstalled() == true) {
            finishWithResult(true)
            return
        }

        module?.addListener(this)
    }

    private fun parseIntent() {
        featureName = intent.getStringExtra(KEY_FEATURE_NAME) ?: ""
        moduleNameResId = intent.getIntExtra(KEY_MODULE_NAME_RES_ID, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        module?.removeListener(this)
    }

    @SuppressLint("ResourceType")
    override fun onProgress(progressBytes: Long, totalBytes: Long) {
        // A resource id of 0, the default when the extra is missing, skips the update. The byte
        // counts are not used.
        if (moduleNameResId <= 0) return
        binding.loadingText.text = getString(R.string.aab_loading, getString(moduleNameResId))
    }

    override fun onFinished() {
        finishWithResult(true)
    }

    override fun onPercentChanged(errorCode: Int) {
        finishWithResult(false, errorCode)
    }

    private fun finishWithResult(success: Boolean, errorCode: Int = 0) {
        Intent().apply {
            putExtra(KEY_RESULT, success)
            putExtra(KEY_ERROR_CODE, errorCode)
            // The result code is always RESULT_OK, so callers must read KEY_RESULT to tell success
            // from failure.
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    companion object {
        const val KEY_FEATURE_NAME = "feature_name"
        const val KEY_MODULE_NAME_RES_ID = "module_name_res_id"

        const val KEY_RESULT = "result"
        const val KEY_ERROR_CODE = "error_code"
    }
}
