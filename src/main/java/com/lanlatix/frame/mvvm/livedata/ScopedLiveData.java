/*
 * Makes sure each value passed to OooOOOo is delivered at most once per scope key. OooOOOo resets
 * every scope flag to false. The wrapping observer that observeInScope registers delivers only
 * while its key's flag is false, and then sets the flag back to true. Observers registered under
 * the same Integer key share one flag. Null values are dropped unless allowNullValue is set.
 */
package com.lanlatix.frame.mvvm.livedata;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.o0000O00_2;
import androidx.lifecycle.oo0o0Oo_2;

import java.util.HashMap;
import java.util.Map;

public class ScopedLiveData<T> extends LiveData<T> {
    public boolean allowNullValue;

    public final HashMap<Integer, Boolean> observerFlags = new HashMap<>();

    @Override
    public void OooOOOo(T value) {
        // A rejected null returns before the flags are reset, so no scope is marked as pending and
        // LiveData is not called.
        if (value == null && !allowNullValue) {
            return;
        }
        for (Map.Entry<Integer, Boolean> entry : observerFlags.entrySet()) {
            entry.setValue(false);
        }
        super.OooOOOo(value);
    }

    public final void dispatchToObserver(Integer flagHashCode, o0000O00_2 observer, Object t) {
        // flag 为 false 说明有 changed 事件还未分发
        Boolean flag = observerFlags.get(flagHashCode);
        // The key must already be in observerFlags, which observeInScope ensures. A key that was
        // never registered makes get return null, and unboxing that null throws
        // NullPointerException.
        if (!flag) {
            // The flag is set before the observer runs, so a second dispatch under the same key
            // for the same value is skipped.
            observerFlags.put(flagHashCode, true);

            if (t != null || allowNullValue) {
                // noinspection unchecked
                observer.OooO0O0(t);
            }
        }
    }

    public final void observeInScope(@NonNull Integer scopeHashCode, @NonNull oo0o0Oo_2 owner, @NonNull o0000O00_2<? super T> observer) {

        // 每个作用域保存一个标记位，
        // 以便在该作用域内进行消息逻辑的拦截
        Boolean flag = observerFlags.get(scopeHashCode);
        // A new scope starts at true, so a value the LiveData already holds is not replayed to a
        // newly added observer. An existing key keeps its current flag.
        if (flag == null) {
            observerFlags.put(scopeHashCode, true);
        }
        super.OooOO0(owner, t -> dispatchToObserver(scopeHashCode, observer, t));
    }

    public void observeInActivity(@NonNull AppCompatActivity activity, @NonNull o0000O00_2<? super T> observer) {
        // The key is the identity hash of the activity's ViewModelStore, so every observer added
        // through the same activity shares one flag.
        observeInScope(System.identityHashCode(activity.getViewModelStore()), activity, observer);
    }
}
