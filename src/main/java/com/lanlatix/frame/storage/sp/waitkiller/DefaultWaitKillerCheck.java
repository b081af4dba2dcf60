package com.lanlatix.frame.storage.sp.waitkiller;

import android.content.Context;
import android.os.Build;

import org.lsposed.hiddenapibypass.OooOo_2;

public class DefaultWaitKillerCheck implements WaitKillerCheck {
    @Override
    public boolean isWaitKillable(Context context) {
        boolean flag = true;
        // Below Android P this always reports true without calling OooOo_2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            flag = OooOo_2.OooO0O0("Landroid/app/QueuedWork;");
        }
        return flag;
    }
}
