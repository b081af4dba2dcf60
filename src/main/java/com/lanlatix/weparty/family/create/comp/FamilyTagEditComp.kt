/*
 * Builds the family tag input row. Like the name row, it sets a label and hint, caps input at
 * tagLimit (8) characters and shows a counter. It also shows a tip view with a text that the value
 * cannot be modified, and a tag preview. Each edit updates the counter and then rebuilds the
 * preview from the current text. getTagText gives callers the trimmed tag.
 */
package com.lanlatix.weparty.family.create.comp

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.module.profile.data.UserFamilyInfo
import databinding.FamilyEditBinding
import databinding.FamilyTagPreviewBinding

class FamilyTagEditComp(lifecycleOwner: LifecycleOwner,
                        private val binding: FamilyEditBinding,
                        private val tagPreviewBinding: FamilyTagPreviewBinding) : ViewComponent(lifecycleOwner) {

    companion object {
        private const val tagLimit = 8
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        binding.label.text = ResourceUtil.getString(R.string.family_tag)
        binding.editText.hint = ResourceUtil.getString(R.string.family_tag_fill_tip)
        binding.editText.maxHeight = 8
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(tagLimit))
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    updateCharCount(it.length)
                    // The preview gets the raw text, spaces included, so it follows exactly what
                    // is typed.
                    updatePreview(it.toString())
                }
            }
        })
        // This sets the 0 of 8 counter at start, because the watcher only runs after the first
        // change.
        updateCharCount(0)
        binding.hintView.visibility = View.VISIBLE
        binding.tipView.text = ResourceUtil.getString(R.string.family_can_not_modify)
        tagPreviewBinding.preview.visibility = View.VISIBLE
    }

    private fun updateCharCount(editCount: Int) {
        binding.charCount.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_char_limit, editCount, tagLimit)
    }

    private fun updatePreview(tag: String) {
        // The preview is built from a UserFamilyInfo with the fixed values 0L, 0L and 1 plus the
        // tag, so only the tag changes between updates.
        tagPreviewBinding.preview.setData(UserFamilyInfo(0L, 0L, 1, tag), false)
    }

    fun getTagText(): String {
        // Trimming here means " ab" appears in the preview with its leading space but is returned
        // as "ab".
        return binding.editText.text.toString().trim()
    }
}
