/*
 * Handles the password field: the eye icon switches between masked and plain text, and the anchor
 * view is enabled once enough characters are typed. The keyboard opens when the component is
 * created.
 */
package com.lanlatix.weparty.account.login.component

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.account.R
import databinding.PasswordInputBinding
import keyboard.KeyboardUtil

class PasswordInputComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: PasswordInputBinding,
    val anchorView: View?
) : ViewComponent(lifecycleOwner) {

    private var passwordVisible = false

    /**
     * Accepts lengths 6 through 12 inclusive, so an empty string or a 13-character one fails.
     */
    fun isPasswordValid(password: String) = password.length in 6..12

    fun getPasswordText(): String = binding.passwordInput.text.toString()

    override fun onCreate() {
        super.onCreate()
        binding.eyeIcon.setOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                binding.passwordInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.eyeIcon.setImageResource(R.drawable.account_eye_open_ic)
            } else {
                binding.passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.eyeIcon.setImageResource(R.drawable.account_eye_close_ic)
            }
            // Swapping the transformation can move the cursor, so it is put back at the end of the
            // text.
            binding.passwordInput.setSelection(binding.passwordInput.text.toString().length)
        }
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Only the six-character minimum is checked here. Five characters disable the
                // anchor and six enable it, whatever the length above that.
                anchorView?.isEnabled = s.length >= 6
            }
        })
        KeyboardUtil.showSoftInput(binding.passwordInput, 200)
    }
}
