/*
 * Sets up the family announcement editor: it caps input at 500 characters, keeps a live "count of
 * 500" label in step with every text change, and exposes getters and setters for the text. All
 * setup runs once in onCreate.
 */
package com.lanlatix.weparty.family.create.comp

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.family.R
import databinding.FamilyAnnouncementEditBinding

class FamilyAnnouncementEditComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: FamilyAnnouncementEditBinding
) : ViewComponent(lifecycleOwner) {

    override fun onCreate() {
        super.onCreate()
        setupView()
    }

    private fun setupView() {
        binding.titleTv.text = ResourceUtil.getString(R.string.family_announcement)
        // Caps input at 500 characters, matching the limit shown in the counter.
        binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
        // This is a height in pixels, separate from the 500-character limit.
        binding.editText.setMaxHeight(500)
        binding.editText.setHint(ResourceUtil.getString(R.string.family_announcement_fill_tip))
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // This also runs after setAnnouncement, because setText notifies text watchers, so the
            // counter follows programmatic changes too.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    updateCharCount(it.length)
                }
            }
        })
        // The params object is assigned back so that the new 100dp height actually takes effect.
        binding.editText.layoutParams = binding.editText.layoutParams.apply {
            height = ScreenUtil.dp2px(100f)
        }
        // Shows "0 of 500" at the start, because the watcher only fires on later changes.
        updateCharCount(0)
    }

    /**
     * The result is trimmed but the counter counts raw length, so "  hi " shows 5 yet returns
     * "hi".
     */
    fun getAnnouncement() = binding.editText.text.toString().trim()

    fun setAnnouncement(announcement: String) {
        binding.editText.setText(announcement)
    }

    private fun updateCharCount(count: Int) {
        binding.charCountTv.text =
            ResourceUtil.getString(com.lanlatix.weparty.R.string.common_char_limit, count, 500)
    }
}
