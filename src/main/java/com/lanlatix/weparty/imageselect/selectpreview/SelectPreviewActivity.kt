/*
 * Shows a full-screen preview of one picked image, loaded from a file path or, if the path is
 * empty, from a URI, and reports the user's choice to the caller. Intent extras are copied into
 * fields in onPreCreate, and onInitViews relies on them, so that order matters. With confirmation
 * enabled, confirm returns source, path and uri with RESULT_OK, and cancel returns
 * RESULT_CANCELED. The back icon always cancels. For a GIF from source "3" and a user below SVIP
 * level seven, a tappable upgrade text is shown and confirm is refused with a toast.
 */
package com.lanlatix.weparty.imageselect.selectpreview

import android.content.Intent
import android.view.View
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setDebouncedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.SVIPLevel
import com.lanlatix.weparty.module.profile.data.SVIPLevel.Companion.isAtLeast
import app.ui.binding.SelectPreviewBinding
import app.ui.extensions.isGifFile
import app.ui.extensions.setVisible
import app.ui.toast.showToast
import app.web.WebUrls

class SelectPreviewActivity : BaseActivity() {

    companion object {
        const val EXTRA_SELECT_IMAGE_PATH = "select_image_path"
        const val EXTRA_SELECT_IMAGE_URI = "select_image_uri"
        const val EXTRA_KEY_SHOW_CONFIRM = "key_show_confirm"
        const val EXTRA_SOURCE = "source"
    }

    /**
     * The binding is inflated on first use, in setContentView. NONE skips locking, so it must only
     * be read on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE){ SelectPreviewBinding.inflate(layoutInflater) }

    /**
     * A missing extra becomes "" rather than null, so later string checks need no null handling.
     */
    private var uri = ""
    private var source = ""
    private var path = ""
    private var showConfirm = true

    override fun onPreCreate() {
        super.onPreCreate()
        uri = intent?.getStringExtra(EXTRA_SELECT_IMAGE_URI) ?: ""
        source = intent?.getStringExtra(EXTRA_SOURCE) ?: ""
        path = intent?.getStringExtra(EXTRA_SELECT_IMAGE_PATH) ?: ""
        // If the caller passes no flag, the confirm and cancel buttons are shown.
        showConfirm = intent?.getBooleanExtra(EXTRA_KEY_SHOW_CONFIRM, true) ?: true
    }

    override fun onInitViews() {
        setContentView(binding.root)
        // A non-empty path wins; the uri is used only when the path extra is absent or empty.
        binding.photoPreview.setImagePath(path.ifEmpty { uri })
        // When false, no bottom bar is shown and only the back icon is wired to close the screen.
        if (showConfirm) {
            binding.bottomLayout.setVisible()
            showSvipSkipButton()
            binding.confirmButton.setOnClickListener(::onConfirmClick)
            binding.cancelButton.setOnClickListener(::onCancelClick)
        }
        binding.backIcon.setOnClickListener(::onBackClick)
    }

    private fun showSvipSkipButton(){
        // The same test is repeated in checkSvipAccess, which reads the current user's level again
        // at click time.
        val isSvip = SVIPLevel.SEVEN.isAtLeast(ProfileModule.getCurrentUserInfo()?.sVipLevel)
        // Source "3" with a GIF image needs SVIP level seven
        val showSkip = source == "3" && path.isGifFile() && !isSvip
        if (showSkip) {
            binding.svipSkipText.setVisible()
            val openSvipTips = getSvipTips()
            val openSvipGo = getString(R.string.imageselect_open_svip_go)
            // The label is the tips text, one space, then the call-to-action string.
            binding.svipSkipText.text = openSvipTips + " " + openSvipGo
            binding.svipSkipText.setDebouncedClickListener {
                // Debounced so rapid taps don't open the web page several times.
                Router.build(this, "/web/full_screen")
                    .putStringExtra(
                        "extra_url", WebUrls.svipUrl
                    ).navigate()
            }
        }
    }

    /**
     * Returns "" for any other source. Both callers reach it only when the source is "3", so the
     * text is non-empty there.
     */
    private fun getSvipTips(): String {
       return if (source == "3"){
            ResourceHelper.getString(R.string.imageselect_open_svip_tips)
        } else {
            ""
        }
    }

    /**
     * Returns true when confirming may proceed. It returns false and shows the tips toast when a
     * GIF from source "3" needs SVIP level seven that the user lacks.
     */
    private fun checkSvipAccess(): Boolean {
        val isSvip = SVIPLevel.SEVEN.isAtLeast(ProfileModule.getCurrentUserInfo()?.sVipLevel)
        val showSkip = source == "3" && path.isGifFile() && !isSvip
        return if (showSkip) {
            showToast(getSvipTips())
            false
        } else {
            true
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmClick(view: View) {
        if (!checkSvipAccess()) return
        // The extras echo the values received, under the same keys that
        // SelectPreviewContract.parseResult reads back.
        setResult(RESULT_OK, Intent().apply {
            putExtra(EXTRA_SOURCE, source)
            putExtra(EXTRA_SELECT_IMAGE_PATH, path)
            putExtra(EXTRA_SELECT_IMAGE_URI, uri)
        })
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClick(view: View) {
        cancel()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClick(view: View) {
        cancel()
    }

    /**
     * Shared by the cancel button and the back icon. No data intent is set, so the caller sees a
     * null intent.
     */
    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
