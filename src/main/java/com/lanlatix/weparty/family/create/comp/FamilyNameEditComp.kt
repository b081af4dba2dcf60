/*
 * Builds the family name input row: it sets the label and hint, limits input to nameLimit
 * characters and keeps a character counter in step through a TextWatcher. Callers prefill the
 * field with setName and read it back with getName. setName goes through setText, so the watcher
 * fires and the counter follows the new text.
 */
package com.lanlatix.weparty.family.create.comp

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.family.R
import databinding.FamilyEditBinding

class FamilyNameEditComp(lifecycleOwner: LifecycleOwner, private val binding: FamilyEditBinding) : ViewComponent(lifecycleOwner) {

    companion object {
        private const val nameLimit = 20
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        binding.label.text = ResourceUtil.getString(R.string.family_name)
        binding.editText.hint = ResourceUtil.getString(R.string.family_name_fill_tip)
        // The length filter cuts off typed or pasted text past 20 characters, so the counter can
        // never go above 20.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(nameLimit))
        binding.editText.maxHeight = 20
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    updateCharCount(it.length)
                }
            }
        })
        // The counter shows 0 of 20 before the first edit, because the watcher only runs on
        // changes.
        updateCharCount(0)
    }

    private fun updateCharCount(editCount: Int) {
        // The format string comes from the base module's resources and gets the current length and
        // the limit, for example 5 and 20.
        binding.charCount.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_char_limit, editCount, nameLimit)
    }

    fun getName(): String {
        // The counter counts spaces but this result is trimmed, so "  abc " is counted as 6 yet
        // returned as "abc".
        return binding.editText.text.toString().trim()
    }

    fun setName(name: String) {
        binding.editText.setText(name)
    }
}
