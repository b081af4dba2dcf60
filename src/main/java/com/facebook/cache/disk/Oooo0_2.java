/*
 * Holds the fields of one cache event (key, string, three longs, exception, eviction reason) and
 * keeps a small pool of these instances for reuse. Callers take an instance with OooO00o, fill it
 * through the chained setters, and hand it back with OooO0O0. The pool is a singly linked free
 * list headed by OooOO0 and threaded through OooO0oo. Every read or write of the head and the
 * count OooOO0O happens inside a synchronized block on OooO.
 */
package com.facebook.cache.disk;

import com.facebook.cache.common.CacheEventListener;

import java.io.IOException;

import cachecommon.CacheKey;

public class Oooo0_2
        implements com.facebook.cache.common.OooO00o_2
{
    /**
     * Lock object that guards both the free-list head and the pool count.
     */
    public static final Object OooO = new Object();

    // Head of the free list of reusable instances
    public static Oooo0_2 OooOO0;

    /**
     * Number of instances now on the free list, raised on each push and lowered on each pop under
     * the same lock.
     */
    public static int OooOO0O;
    public CacheEventListener.EvictionReason OooO0oO;
    public long OooO0OO;
    public long OooO0o0;
    public long OooO0Oo;
    public CacheKey OooO00o;
    public IOException OooO0o;
    public String OooO0O0;

    /**
     * Link to the next pooled instance, cleared when an instance is taken out so the caller does
     * not hold the rest of the chain.
     */
    public Oooo0_2 OooO0oo;

    /**
     * Pops the head of the free list when one exists; an empty list falls through to a fresh
     * allocation outside the lock.
     */
    public static Oooo0_2 OooO00o()
    {
        synchronized (OooO)
        {
            if (OooOO0 != null)
            {
                Oooo0_2 result = OooOO0;
                OooOO0 = OooOO0.OooO0oo;
                result.OooO0oo = null;
                OooOO0O -= 1;
                return result;
            }
        }
        return new Oooo0_2();
    }

    public Oooo0_2 OooO(long value) {
        this.OooO0OO = value;
        return this;
    }

    // Returns this instance to the free list, which holds at most five entries
    public void OooO0O0() {
        synchronized (OooO) {
            // With five entries already pooled, the instance is not kept and nothing is reset.
            if (OooOO0O < 5) {
                // Fields are cleared before pooling so the next user does not see the previous
                // key, string or exception.
                OooO0OO();
                OooOO0O += 1;
                if (OooOO0 != null) {
                    this.OooO0oo = OooOO0;
                }
                OooOO0 = this;
            }
        }
    }

    /**
     * Resets every data field to null or zero but leaves the OooO0oo link untouched.
     */
    public final void OooO0OO() {
        this.OooO00o = null;
        this.OooO0O0 = null;
        this.OooO0OO = 0L;
        this.OooO0Oo = 0L;
        this.OooO0o0 = 0L;
        this.OooO0o = null;
        this.OooO0oO = null;
    }

    public Oooo0_2 OooO0Oo(CacheKey key) {
        this.OooO00o = key;
        return this;
    }

    public Oooo0_2 OooO0o(long value) {
        this.OooO0o0 = value;
        return this;
    }

    public Oooo0_2 OooO0o0(long value) {
        this.OooO0Oo = value;
        return this;
    }

    public Oooo0_2 OooO0oO(CacheEventListener.EvictionReason evictionReason) {
        this.OooO0oO = evictionReason;
        return this;
    }

    public Oooo0_2 OooO0oo(IOException exception) {
        this.OooO0o = exception;
        return this;
    }

    public Oooo0_2 OooOO0(String value) {
        this.OooO0O0 = value;
        return this;
    }
}
