/*
 * Shows a keyboard-bottom dialog where the user types a message, then sends it as an email through
 * EmailViewModel. The message goes with the sender address, password, subject, description and
 * file path held in the public fields. The description also fills descriptionView in initViews.
 * InputWatcher toggles the send button on each edit. sendEmail shows a progress dialog, observes
 * the returned data, shows a toast for each result and closes the fragment on success.
 */
package com.lanlatix.weparty.email

import android.os.Bundle
import androidx.fragment.app.viewModels
import android.text.Editable
import android.text.TextWatcher
import com.lanlatix.frame.aab.util.resString as resourceUtilGetString
import com.lanlatix.frame.commonui.widget.KeyboardBottomDialogFragment
import com.lanlatix.frame.commonui.widget.ProgressDialog
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.email.databinding.FragmentSendEmailBinding
import resource.Resource
import app.ui.toast.showToast
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class SendEmailFragment : KeyboardBottomDialogFragment(R.layout.fragment_send_email) {

    companion object {
        const val TAG = "SendEmailFragment"
    }

    override val fgTag: String = TAG

    // params
    var senderEmail: String? = ""
    /**
     * A null senderEmail or senderPassword makes sendEmail return silently, while a null subject
     * or description falls back to a default string resource.
     */
    var senderPassword: String? = ""
    var subject: String? = ""
    var description: String? = ""
    var filePath: String? = ""

    private val binding: FragmentSendEmailBinding by viewBinding(FragmentSendEmailBinding::bind)
    private val emailViewModel by viewModels<EmailViewModel>()

    override fun initViews() {
        super.initViews()
        binding.descriptionView.text = description
        binding.contentInput.addTextChangedListener(InputWatcher(this))
        binding.sendButton.setOnClickListener {
            sendEmail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onResume() {
        super.onResume()
        binding.contentInput.requestFocus()
    }

    private fun sendEmail() {
        // Both checks come before the progress dialog is shown, so a missing credential leaves no
        // dialog open.
        val email = senderEmail ?: return
        val password = senderPassword ?: return
        val progressDialog = ProgressDialog.Builder().setText(com.lanlatix.weparty.R.string.common_sending.resourceUtilGetString()).build()
        progressDialog.show(childFragmentManager, "ProgressDialog")
        // Trimmed with the same rule InputWatcher uses to enable the button, so surrounding
        // whitespace is never sent.
        val content = binding.contentInput.text.toString().trim()
        // Only null selects the default; an empty string is sent as it is.
        val senderEmailSubject = subject ?: R.string.email_default_subject.resourceUtilGetString()
        val senderEmailDesc = description ?: R.string.email_default_description.resourceUtilGetString()
        val data = emailViewModel.sendEmail(email, password, content, senderEmailSubject, senderEmailDesc, filePath)
        // Every result dismisses the progress dialog and shows a toast, but only Resource.Success
        // closes this fragment, so after a failure the typed text stays for another try.
        data.observe(this) { result ->
            progressDialog.dismiss()
            result.showToast()
            if (result is Resource.Success) dismiss()
        }
    }

    /**
     * Holds the fragment to reach its binding; only afterTextChanged has logic, and the other two
     * callbacks go to a proxy whose handler does nothing.
     */
    private class InputWatcher(private val fragment: SendEmailFragment) : TextWatcher {

        private val delegate: TextWatcher = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            ProxyHandler
        ) as TextWatcher

        override fun afterTextChanged(s: Editable?) {
            // A null Editable disables the button; otherwise "  " trims to empty and disables it,
            // while " hi " enables it.
            if (s == null) {
                fragment.binding.sendButton.isEnabled = false
            } else {
                fragment.binding.sendButton.isEnabled = s.toString().trim().isNotEmpty()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
            delegate.beforeTextChanged(s, start, count, after)

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
            delegate.onTextChanged(s, start, before, count)

        // No-op handler backing the callbacks that are not handled here
        object ProxyHandler : InvocationHandler {
            // Every proxied call, whatever the method, ends in the empty handle.
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) = handle(proxy, method, args)
            fun handle(proxy: Any?, method: Method?, args: Array<out Any>?) { }
        }
    }
}
