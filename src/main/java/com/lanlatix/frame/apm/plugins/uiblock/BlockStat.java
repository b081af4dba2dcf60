/*
 * Represents one sampled state of the watched thread, which may later be reported as a UI block;
 * instances are reused through a pool of up to 16. obtain hands out a pooled or new instance,
 * AbstractStackSampler fills it per sample, and recycle clears it and returns it to the pool.
 * shouldIgnore derives hashTag from the stack's method chain and skips idle frames, and toMap
 * flattens the fields into report keys.
 */
package com.lanlatix.frame.apm.plugins.uiblock;

import android.text.TextUtils;

import androidx.core.util.Pools;

import com.lanlatix.frame.apm.core.base.MonitorEvent;
import com.lanlatix.frame.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

import task.LeakLogger;

import diagnostics.StackTracesKt;

import report.Reportable;

public class BlockStat extends MonitorEvent implements Reportable {


    // 线程卡顿时长
    public long blockTime;
    // 记录时间
    public long recordTime;

    public String threadState;

    /**
     * Holds at most 16 released instances; any beyond that are dropped.
     */
    private static Pools.Pool<BlockStat> POOLS = new Pools.SimplePool<>(16);

    public StackTraceElement[] stackTraceElements;
    public String hashTag;
    public String activity;
    public String memInfo = "";

    public String trace;
    public long traceTime;
    public boolean isANR = false;
    public int blockDumpTAG = 0; // 0-无 1-yes 2-no


    public static String getHashTag(final StackTraceElement[] stackTraceElements) {
        // method chain
        return StackTracesKt.methodChain(stackTraceElements);
    }

    public static BlockStat obtain() {
        BlockStat stat = POOLS.acquire();
        return stat == null ? new BlockStat() : stat;
    }

    /**
     * Resets only some fields: blockTime, recordTime, threadState, traceTime and blockDumpTAG keep
     * old values until overwritten, so users must set them on reuse.
     */
    public void recycle() {
        stackTraceElements = null;
        activity = "";
        hashTag = "";
        trace = "";
        isANR = false;
        memInfo = "";
        POOLS.release(this);
    }

    // 获取卡顿堆栈
    public String getStackTrace() {
        return StackTracesKt.formatStackTrace(stackTraceElements);
    }

    @Override
    public String getTitle() {
        return "UIBlock";
    }

    /**
     * Fills hashTag on the first call, so later calls and toMap reuse it; an empty chain is
     * treated as ignorable too.
     */
    public boolean shouldIgnore() {
        if (TextUtils.isEmpty(hashTag)) {
            hashTag = BlockStat.getHashTag(stackTraceElements);
        }
        //堆栈停在 nativePollOnce / nativeScheduleVsync 上时需要忽略
        return TextUtils.isEmpty(hashTag) || hashTag.contains("nativePollOnce") || hashTag.contains("nativeScheduleVsync");
    }

    public Map<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("time_cost", String.valueOf(blockTime));
        map.put("thread_state", threadState);
        map.put("anr_tag", String.valueOf(isANR));
        map.put("block_stack", StackTracesKt.formatStackTrace(stackTraceElements));
        map.put("block_tag", TextUtils.isEmpty(hashTag) ? getHashTag(stackTraceElements) : hashTag);
        // Falls back to the current top activity when none was recorded at sampling time.
        map.put("block_page", TextUtils.isEmpty(activity) ? AppUtil.INSTANCE.getTopActivityName() : activity);
        map.put("block_trace", trace); //卡顿时 dump 出的线程堆栈
        // trace dump 结果 1-yes 2-no
        map.put("block_dump_tag", String.valueOf(blockDumpTAG));
        map.put("block_trace_cost", String.valueOf(traceTime)); //线程堆栈 dump 的耗时
        // block_mem_info appears only when fillMemInfo found a blocked or waiting state.
        if (!TextUtils.isEmpty(memInfo)) {
            map.put("block_mem_info", memInfo);
        }
        if (LeakLogger.isInitialized()) {
            map.put("java_crashed", String.valueOf(LeakLogger.getInstance().getCrashState().getJavaCrashed()));
            map.put("native_crashed", String.valueOf(LeakLogger.getInstance().getCrashState().getNativeCrashed()));
        }
        return map;
    }

    /**
     * Checks only the top frame, by exact class name.
     */
    public boolean isBlockedByMMKV() {
        //是否是被MMKV阻塞的
        return stackTraceElements != null && stackTraceElements[0].getClassName() != null && stackTraceElements[0].getClassName().equals("MMKV");
    }

    /**
     * Only the top frame decides; shouldDumpStack relies on this.
     */
    public boolean isBlockedInNativeMethod() {
        return stackTraceElements != null && stackTraceElements[0].isNativeMethod();
    }
}
