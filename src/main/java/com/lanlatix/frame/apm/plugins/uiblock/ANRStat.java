/*
 * Holds one ANR read from the system's process error state and flattens it into a string map for
 * reporting. checkProcessErrors in AbstractStackSampler fills the process, message, tag,
 * background, stack and thread-state fields before dispatching it.
 */
package com.lanlatix.frame.apm.plugins.uiblock;

import android.text.TextUtils;

import com.lanlatix.frame.apm.core.base.MonitorEvent;

import java.util.HashMap;
import java.util.Map;

import task.LeakLogger;

import diagnostics.StackTracesKt;

import report.Reportable;

public class ANRStat extends MonitorEvent implements Reportable {

    public String process;
    public String shortMessage;
    public String longMessage;
    public boolean isBackground;
    public String tag;

    public String threadState;
    // stack
    public StackTraceElement[] stackTraceElements;
    public String trace;
    public long traceTime;
    public String hashTag;

    @Override
    public String getTitle() {
        return "ANR";
    }

    public Map<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("process_name", process);
        map.put("anr_short_msg", shortMessage);
        map.put("anr_long_msg", longMessage);
        map.put("is_bg", String.valueOf(isBackground));
        map.put("anr_tag", tag);
        map.put("thread_state", threadState);

        map.put("anr_stack", StackTracesKt.formatStackTrace(stackTraceElements));
        map.put("anr_trace", trace);
        map.put("anr_trace_cost", String.valueOf(traceTime));
        // When hashTag is empty, block_tag falls back to the method chain of the stack, the same
        // tag BlockStat computes for that stack.
        map.put("block_tag", TextUtils.isEmpty(hashTag) ? BlockStat.getHashTag(stackTraceElements) : hashTag);
        // Crash flags are added only after LeakLogger is initialized, so getInstance is not
        // reached before that.
        if (LeakLogger.isInitialized()) {
            map.put("java_crashed", String.valueOf(LeakLogger.getInstance().getCrashState().getJavaCrashed()));
            map.put("native_crashed", String.valueOf(LeakLogger.getInstance().getCrashState().getNativeCrashed()));
        }
        return map;
    }
}
