/*
 * Feeds each finished edit in the search box to the fragment's view model search. The before and
 * on change callbacks go to a do-nothing proxy.
 */
package com.lanlatix.weparty.account.login.countryselect

import android.text.Editable
import android.text.TextWatcher
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class TextChangeListener(private val fragment: CountrySelectFragment): TextWatcher {

    // 使用动态代理来实现TextWatcher的空实现
    private val delegate: TextWatcher = Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        NoOpInvocationHandler
    ) as TextWatcher

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        delegate.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        delegate.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable) {
        // Runs after every edit, including one that clears the box, which searches with an empty
        // string.
        fragment.countrySelectViewModel.search(s.toString())
    }

    private object NoOpInvocationHandler : InvocationHandler {
        /**
         * Both TextWatcher methods it serves return void, so the Unit returned here is ignored.
         */
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
        }
    }
}
