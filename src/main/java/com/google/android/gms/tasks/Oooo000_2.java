/*
 * Pairs an OnCanceledListener with an Executor. For a canceled task, it schedules an OooOo_2 on
 * the executor while a listener is still set. zzc clears the listener under the lock object, and
 * static accessors expose the listener and the lock to other classes.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class Oooo000_2 implements o0ooOOo_2 {
    public final Object OooO0O0 = new Object();
    public final Executor OooO00o;
    public OnCanceledListener OooO0OO;

    public Oooo000_2(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        this.OooO00o = executor;
        this.OooO0OO = listener;
    }

    public static OnCanceledListener OooO0O0(Oooo000_2 wrapper) {
        return wrapper.OooO0OO;
    }

    public static Object OooO0OO(Oooo000_2 wrapper) {
        return wrapper.OooO0O0;
    }

    @Override
    public final void OooO00o(@NonNull Task task) {
        if (task.isCanceled()) {
            Object object = this.OooO0O0;
            synchronized (object) {
                // The null check runs under the lock, but execute is called after the lock is
                // released. This means zzc can clear the listener before the scheduled OooOo_2
                // runs.
                if (this.OooO0OO == null) {
                    return;
                }
            }
            this.OooO00o.execute(new OooOo_2(this));
            return;
        }
    }

    @Override
    public final void zzc() {
        Object object = this.OooO0O0;
        synchronized (object) {
            this.OooO0OO = null;
            return;
        }
    }
}
