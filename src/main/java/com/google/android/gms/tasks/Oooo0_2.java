/*
 * When run, takes the lock object from the o000oOoO_2. Under that lock, it calls onComplete with
 * the held Task on the value returned by o000oOoO_2.OooO0O0, and skips the call when that value is
 * null.
 */
package com.google.android.gms.tasks;

public final class Oooo0_2 implements Runnable {
    public final o000oOoO_2 OooOO0o;
    public final Task OooOO0O;

    public Oooo0_2(o000oOoO_2 wrapper, Task task) {
        this.OooOO0o = wrapper;
        this.OooOO0O = task;
    }

    @Override
    public final void run() {
        Object object = o000oOoO_2.OooO0OO(this.OooOO0o);
        synchronized (object) {
            o000oOoO_2 wrapper = this.OooOO0o;
            if (o000oOoO_2.OooO0O0(wrapper) != null) {
                o000oOoO_2.OooO0O0(wrapper).onComplete(this.OooOO0O);
            }
        }
    }
}
