/*
 * Returns true below Android P. From P on, it returns the result of exempting
 * android.app.QueuedWork members from hidden-API restrictions.
 */
package com.lanlatix.frame.storage.sp.waitkiller;

import android.content.Context;
import android.os.Build;

import org.lsposed.hiddenapibypass.HiddenApiBypass;

public class DefaultWaitKillerCheck implements WaitKillerCheck {
    @Override
    public boolean isWaitKillable(Context context) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            flag = HiddenApiBypass.addHiddenApiExemptions("Landroid/app/QueuedWork;");
        }
        return flag;
    }
}
