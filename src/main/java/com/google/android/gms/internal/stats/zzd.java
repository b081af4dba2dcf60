/*
 * A ResourceHandle subclass that overrides close and makes finalize do nothing.
 */
package com.google.android.gms.internal.stats;

import common.ResourceHandle;

public final class zzd extends ResourceHandle {
    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final void finalize() {
    }
}
