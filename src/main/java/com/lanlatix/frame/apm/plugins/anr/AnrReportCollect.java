/*
 * Holds process-wide static state for ANR collection: a time-bounded cache of AnrStat entries
 * keyed by timestamp, and a wall-clock start time from which elapsed duration is measured.
 */
package com.lanlatix.frame.apm.plugins.anr;

import android.os.SystemClock;

import com.lanlatix.frame.apm.plugins.anr.item.AnrStat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 动态收集ANR信息
 */
public class AnrReportCollect {

    public static long startTime = -1;
    public static long maxAge = 3 * 60 * 1000L;

    /**
     * The map is access-ordered with an initial capacity of 20. After each insert, at most one
     * eldest entry is dropped, and only if its key is more than maxAge (180000 ms) behind
     * SystemClock.elapsedRealtime(), so keys must be elapsedRealtime milliseconds.
     */
    public static LinkedHashMap<Long, AnrStat> statCache = new LinkedHashMap<Long, AnrStat>(20, 0.75f, true) {
        @Override
        public boolean removeEldestEntry(Map.Entry<Long, AnrStat> eldest) {
            if (eldest == null) {
                return false;
            }
            return SystemClock.elapsedRealtime() - eldest.getKey() > getMaxAge();
        }
    };

    public static long getMaxAge() {
        return maxAge;
    }

    /**
     * Returns wall-clock milliseconds since startTime, or -1 while startTime is still unset.
     */
    public static Long getDurationSinceStart() {
        if (startTime != -1) {
            return System.currentTimeMillis() - startTime;
        }
        return -1L;
    }

}
