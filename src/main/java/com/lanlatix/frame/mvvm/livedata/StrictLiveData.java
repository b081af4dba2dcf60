/*
 * Narrows ScopedLiveData by throwing IllegalArgumentException from the overridden OooOO0 and
 * OooOO0O, so observers have to be added through observeInScope or observeInActivity. The Builder
 * copies allowNullValue onto a fresh instance.
 */
package com.lanlatix.frame.mvvm.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.o0000O00_2;
import androidx.lifecycle.oo0o0Oo_2;

public class StrictLiveData<T> extends ScopedLiveData<T> {

    @Deprecated
    @Override
    public void OooOO0(@NonNull oo0o0Oo_2 owner, @NonNull o0000O00_2<? super T> observer) {
        // observeInScope is unaffected, because it calls LiveData's OooOO0 through super and not
        // this override.
        throw new IllegalArgumentException("请不要在 UnPeekLiveData 中使用 observe 方法。取而代之的是在 Activity 和 Fragment 中分别使用 observeInActivity 和 observeInFragment 来观察。\n" +
                "\n" +
                "Taking into account the normal permission of preventing backflow logic,  do not use observeForever to communicate between pages.Instead, you can use ObserveInActivity and ObserveInFragment methods to observe in Activity and Fragment respectively.");
    }

    @Deprecated
    @Override
    public void OooOO0O(@NonNull o0000O00_2<? super T> observer) {
        throw new IllegalArgumentException("出于生命周期安全的考虑，请不要在 UnPeekLiveData 中使用 observeForever 方法。\n" +
                "\n" +
                "Considering avoid lifecycle security issues, do not use observeForever for communication between pages.");
    }

    @Override
    public void OooOOO(T value) {
        // ScopedLiveData does not override OooOOO, so this call goes straight to LiveData.
        // ScopedLiveData's null filter and flag reset do not apply here.
        super.OooOOO(value);
    }

    @Override
    public void OooOOOo(T value) {
        // Runs ScopedLiveData's null filter and flag reset before LiveData.
        super.OooOOOo(value);
    }

    public static class Builder<T> {

        public boolean allowNullValue;

        /**
         * allowNullValue defaults to false, so a built instance drops nulls unless the flag was
         * set first.
         */
        public StrictLiveData<T> build() {
            StrictLiveData<T> strictLiveData = new StrictLiveData<>();
            strictLiveData.allowNullValue = this.allowNullValue;
            return strictLiveData;
        }
    }
}
