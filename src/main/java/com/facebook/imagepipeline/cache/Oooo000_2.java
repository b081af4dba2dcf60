/*
 * Extends MemoryCache and Trimmable with two key-based operations that return a ResultCallback.
 * One of them also takes a release observer. The nested OooO00o_2 class holds one entry: a key, a
 * ResultCallback, counters, a flag, the observer and a size. OooO0O0_2 is the observer type, which
 * receives a key and a boolean.
 */
package com.facebook.imagepipeline.cache;

import androidx.annotation.VisibleForTesting;

import checks.Preconditions;

import references.ResultCallback;

public interface Oooo000_2<K, V>
        extends MemoryCache<K, V>, memory.Trimmable
{
    ResultCallback<V> OooO0o(K key, ResultCallback<V> valueRef, OooO0O0_2<K> releaseObserver);

    ResultCallback<V> OooO0o0(K key);

    @VisibleForTesting
    static class OooO00o_2<K, V>
    {
        public final K OooO00o;
        public final ResultCallback<V> OooO0O0;
        public int OooO0OO;
        public boolean OooO0Oo;
        public final OooO0O0_2<K> OooO0o0;
        public int OooO0o;
        public int OooO0oO;

        @VisibleForTesting
        public static <T, U> OooO00o_2<T, U> OooO0O0(T key, ResultCallback<U> valueRef, OooO0O0_2<T> releaseObserver)
        {
            // Passes -1 as the size in bytes, so entries built this way carry -1 in OooO0oO.
            return OooO00o(key, valueRef, -1, releaseObserver);
        }

        @VisibleForTesting
        public static <T, U> OooO00o_2<T, U> OooO00o(T key, ResultCallback<U> valueRef, int sizeInBytes, OooO0O0_2<T> releaseObserver)
        {
            return new OooO00o_2<>(key, valueRef, releaseObserver, sizeInBytes);
        }

        public OooO00o_2(K key, ResultCallback<V> valueRef, OooO0O0_2<K> releaseObserver, int sizeInBytes)
        {
            // A null key is rejected by checkNotNull.
            this.OooO00o = Preconditions.checkNotNull(key);
            // valueRef goes through cloneOrNull, and the result must be non-null, so a null
            // valueRef is rejected here too.
            this.OooO0O0 = Preconditions.checkNotNull(ResultCallback.cloneOrNull(valueRef));
            // Both counters start at zero and the flag starts false. The release observer may be
            // null because it is stored unchecked.
            this.OooO0OO = 0;
            this.OooO0Oo = false;
            this.OooO0o0 = releaseObserver;
            this.OooO0o = 0;
            this.OooO0oO = sizeInBytes;
        }
    }

    static abstract interface OooO0O0_2<T>
    {
        public abstract void OooO00o(T key, boolean value);
    }
}
