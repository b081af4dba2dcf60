/*
 * Registers a broadcast receiver on a context and picks the registration call by platform level.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import app.drawable.VersionUtils;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import compat.ContextSupport;

public final class zao extends ContextSupport {
  @Nullable
  @ResultIgnorabilityUnspecified
  @Deprecated
  public static Intent zaa(Context context,
      @Nullable BroadcastReceiver receiver, IntentFilter filter) {
    // On Tiramisu and later, the inner check repeats the outer one, so the flags passed are 2.
    // Earlier levels use the two-argument call with no flags. The result is the first matching
    // sticky intent, or null.
    return VersionUtils.isAtLeastTiramisu()
        ? context.registerReceiver(receiver, filter, true != VersionUtils.isAtLeastTiramisu() ? 0 : 2)
        : context.registerReceiver(receiver, filter);
  }
}
