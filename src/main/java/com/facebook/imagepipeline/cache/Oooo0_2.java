/*
 * Supplies cache parameters as a o0OOO0o_2 built on each get call. The maximum size comes from the
 * device memory class reported by ActivityManager. The other limits are fixed constants.
 */
package com.facebook.imagepipeline.cache;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;

import java.util.concurrent.TimeUnit;

public class Oooo0_2
        implements Supplier<o0OOO0o_2>
{
    /**
     * Five minutes in milliseconds, that is 300000, passed as the last constructor argument.
     */
    public static final long OooO0O0 = TimeUnit.MINUTES.toMillis(5L);
    public final ActivityManager OooO00o;

    public Oooo0_2(ActivityManager activityManager)
    {
        this.OooO00o = activityManager;
    }

    @Override
    public o0OOO0o_2 get()
    {
        int maxCacheSize = OooO0O0();
        // The arguments are the computed size, 256, Integer.MAX_VALUE for the next three limits,
        // and the five-minute interval.
        return new o0OOO0o_2(
                maxCacheSize,
                256,
                2147483647,
                2147483647,
                2147483647,
                OooO0O0);
    }

    // Below 32 MB of app memory use 4 MB, below 64 MB use 6 MB, otherwise a quarter of it
    public final int OooO0O0()
    {
        // The memory class is in megabytes and is turned into bytes. For example, 192 gives
        // 201326592, which is at least 64 MB, so the method returns 50331648.
        int memoryClass = Math.min(OooO00o.getMemoryClass() * 1048576, 2147483647);
        if (memoryClass < 33554432)
            return 4194304;
        if (memoryClass < 67108864) {
            return 6291456;
        }

        return memoryClass / 4;
    }
}
