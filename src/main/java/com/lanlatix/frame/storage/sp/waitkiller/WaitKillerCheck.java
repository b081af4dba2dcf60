package com.lanlatix.frame.storage.sp.waitkiller;

import android.content.Context;

public interface WaitKillerCheck {
    /**
     * SpWaitKiller ignores the returned value; only the call itself happens.
     */
    boolean isWaitKillable(Context context);
}
