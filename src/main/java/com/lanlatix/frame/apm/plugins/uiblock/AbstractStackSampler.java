/*
 * Samples the stack of a watched looper's thread on a dedicated HandlerThread to detect UI blocks
 * and ANRs. startSampling posts MSG_START with a pooled list. The handler then schedules
 * MSG_SAMPLE after getInitialDelay and every getSampleInterval, each adding a BlockStat, until
 * stopSampling posts MSG_STOP or a sample lands 5 s into the round. That 5 s case marks the sample
 * as ANR and starts polling the process error state every second. On stop, rounds longer than
 * getAnalyzeThreshold go to analyzeSamples on AnalyzeExecutor and the rest are recycled;
 * ensureHandler must run before startSampling or stopSampling.
 */
package com.lanlatix.frame.apm.plugins.uiblock;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.lanlatix.frame.apm.core.base.MonitorEvent;
import com.lanlatix.frame.apm.plugins.anr.AnrReportCollect;
import com.lanlatix.frame.apm.plugins.anr.item.AnrStat;
import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.frame.util.ProcessNameUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import task.LeakLogger;

import app.memstat.MemoryStats;

import diagnostics.MemInfoFormatter;

import report.Reportable;

public abstract class AbstractStackSampler implements Handler.Callback {
    private static final String TAG = "AbstractStackSampler";

    private static final int MSG_START = 1; //开始采样
    private static final int MSG_STOP = 2; //停止采样
    private static final int MSG_SAMPLE = 3; //正在采样
    private static final int MSG_CHECK_PROCESS_ERROR = 4; //定时获取当前进程的异常状态

    /**
     * Number of top frames getStackKey joins; fixed at 4 by the constructor.
     */
    public final int stackDepth;
    public final Looper looper;
    /**
     * Keeps up to 16 sample lists for reuse; lists are released both on the sampler thread and on
     * the analysis executor.
     */
    public Pools.Pool<ArrayList<BlockStat>> listPool = new Pools.SynchronizedPool<>(16);
    /**
     * Created by ensureHandler on samplerThread's looper; while null, startSampling and
     * stopSampling throw NullPointerException.
     */
    public Handler messageHandler;
    public final HandlerThread samplerThread;
    /**
     * sampling is read and written only in handleMessage on the sampler thread, while collecting
     * is toggled by startSampling and stopSampling on the caller's thread.
     */
    public boolean sampling = false;
    public boolean collecting = false;
    /**
     * Milliseconds from baseTime to the current round's start, sent as arg1 with MSG_START and
     * used by stopSampling to compute the round's length.
     */
    public int sampleStartOffset = 0;

    public long baseTime;
    /**
     * The list given to the current round, kept so stopSampling sends the same object and
     * removeMessages can match pending messages by it.
     */
    public Object pendingSamples;

    /**
     * Shared buffer that getStackKey clears and refills on every call.
     */
    public final StringBuilder traceBuilder = new StringBuilder(64);

    @NonNull
    public final AnalyzeConfig config;

    //表示UIBlock的类型
    public final int blockType;


    /**
     * Starts the sampler thread at once but leaves the handler to ensureHandler; baseTime is the
     * elapsedRealtime reference for every offset.
     */
    public AbstractStackSampler(Looper looper, @NonNull AnalyzeConfig config, int blockType) {
        this.stackDepth = 4;
        this.looper = looper;
        this.config = config;
        this.blockType = blockType;
        //计算采样的线程
        samplerThread = new HandlerThread("stack-sampler");
        samplerThread.start();

        baseTime = SystemClock.elapsedRealtime();
    }

    /**
     * Joins the method names of at most the first stackDepth frames with no separator, e.g. frames
     * a, b, c, d, e give abcd; null input gives an empty string.
     */
    public final String getStackKey(StackTraceElement[] stackTraceElements) {
        if (stackTraceElements == null) {
            return "";
        }
        traceBuilder.setLength(0);
        for (int i = 0; i < stackTraceElements.length; i++) {
            if (i == stackDepth) {
                break;
            }
            traceBuilder.append(stackTraceElements[i].getMethodName());
        }
        return traceBuilder.toString();
    }

    //指的手机最近发生的ANR,
    public final boolean checkProcessErrors() {
        // Returning true here, or when the process name is unknown, ends the once-per-second retry
        // in handleMessage.
        if (xcrash.OooOo_2.OooO0o()) {
            return true;
        }
        String processName = ProcessNameUtil.INSTANCE.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            return true;
        }
        ActivityManager am = (ActivityManager) AppUtil.INSTANCE.getService(Context.ACTIVITY_SERVICE);
        // A null list returns false, so the check is retried a second later.
        List<ActivityManager.ProcessErrorStateInfo> processes = am.getProcessesInErrorState();
        if (processes == null) {
            return false;
        }
        boolean found = false;

        for (ActivityManager.ProcessErrorStateInfo process : processes) {
            // Matches names starting with this process name, so suffixed sub-process names match
            // too; only NOT_RESPONDING conditions count.
            if (process != null && !TextUtils.isEmpty(process.processName) && process.processName.startsWith(processName) && process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                ANRStat anrEvent = new ANRStat();
                anrEvent.process = process.processName;
                anrEvent.shortMessage = process.shortMsg;
                anrEvent.longMessage = process.longMsg;
                anrEvent.tag = process.tag;
                anrEvent.isBackground = !AppUtil.INSTANCE.isForeground();

                // The stack recorded is the main thread's at the time of the check, taken
                // separately from the system's error report.
                Thread thread = Looper.getMainLooper().getThread();
                anrEvent.stackTraceElements = thread.getStackTrace();
                anrEvent.threadState = thread.getState().name();
                reportEvent(anrEvent);
                found = true;
            }
        }
        // Each match is reported on its own; any match returns true and stops polling.
        return found;
    }

    public void ensureHandler() {
        if (messageHandler == null) {
            messageHandler = new Handler(samplerThread.getLooper(), this);
        }
    }

    //需要在子类重写getAnalyzeThreshold 返回正确的时间 即可实现对应每一类的采样周期和分析周期
    public abstract int getSampleInterval();

    public abstract int getInitialDelay();

    public abstract int getAnalyzeThreshold();

    public final int getBlockType() {
        return blockType;
    }

    /**
     * Checks if a full Java thread dump should be attached to the block.
     *
     * @return true for an ANR whose thread is stuck in a native method or in a blocked/waiting state, false otherwise.
     */
    public final boolean shouldDumpStack(BlockStat stat) {
        // No dump is made unless xcrash.OooOo_2.OooO0o() returns true, whatever the block's state.
        if (!xcrash.OooOo_2.OooO0o()) {
            return false;
        }
        return stat.isANR && (stat.isBlockedInNativeMethod() || isBlockedState(stat.threadState));
    }

    public boolean isCollecting() {
        return collecting;
    }

    /**
     * Compares against enum names, the form handleMessage stores via getState().name();
     * threadState must be non-null.
     */
    public final boolean isBlockedState(String threadState) {
        return threadState.equals(Thread.State.BLOCKED.toString())
                || threadState.equals(Thread.State.TIMED_WAITING.toString())
                || threadState.equals(Thread.State.WAITING.toString());
    }

    /**
     * Goes to the UIBlockMonitor plugin only when it is registered, but is always passed on to the
     * ANR collector as well.
     */
    public final void reportEvent(MonitorEvent event) {
        UIBlockMonitor monitor = LeakLogger.getInstance().getPlugin(UIBlockMonitor.class);
        if (monitor != null) {
            monitor.dispatchEvent(event);
        }
        reportToAnrCollect(event);
    }

    public final void reportToAnrCollect(MonitorEvent event) {
        try {
            LinkedHashMap<Long, AnrStat> statCache = AnrReportCollect.statCache;
            // Looks up and invokes a static blockMainThread(Reportable) on AnrReportCollect by
            // reflection; any exception from lookup or call is discarded, leaving the monitor
            // dispatch unaffected.
            Method method = AnrReportCollect.class.getDeclaredMethod("blockMainThread", Reportable.class);
            method.setAccessible(true);
            method.invoke(null, event);
        } catch (Exception e) {
        }
    }

    /**
     * 上报卡顿信息
     * 如果是线程停在native方法或阻塞/等待状态的ANR，就要把线程堆栈也dump出去
     *
     * @param stat 将要上报的卡顿信息BlockStat。
     */
    public void onBlockDetected(BlockStat stat) {
        if (stat == null) {
            return;
        }
        // Filters in order: null, blocks shorter than config.getTimeoutMs(), then idle stacks via
        // shouldIgnore, which also fills hashTag.
        if (stat.blockTime < config.getTimeoutMs()) {
            return;
        }
        if (stat.shouldIgnore()) {
            return;
        }
        // Memory info is added only for blocked or waiting states, before either reporting path.
        fillMemInfo(stat);
        if (!shouldDumpStack(stat)) {
            stat.blockDumpTAG = 0;
            reportEvent(stat);
        } else {
            // The dump runs on its own thread. Its callback sets blockDumpTAG to 1 with the trace
            // and its cost in ms, or to 2 when the trace is empty, then reports the stat.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long timestamp = SystemClock.elapsedRealtime();
                    xcrash.OooO0o_2.OooO00o(trace -> {
                        if (TextUtils.isEmpty(trace)) {
                            stat.blockDumpTAG = 2;
                        } else {
                            stat.trace = trace;
                            stat.blockDumpTAG = 1;
                            stat.traceTime = SystemClock.elapsedRealtime() - timestamp;
                        }
                        reportEvent(stat);
                    });
                }
            }, "Thread-DumpStack").start();

        }
    }

    @SuppressWarnings("unchecked")
    public final ArrayList<BlockStat> obtainSampleList() {
        ArrayList<BlockStat> list = listPool.acquire();
        // Returns a new list with capacity 12 when the pool is empty.
        return (list == null) ? new ArrayList<>(12) : list;
    }

    /**
     * Returns every BlockStat to BlockStat's pool and empties the list before handing the list
     * back to listPool; when the pool is full, the list is dropped.
     */
    public final void releaseSamples(ArrayList<BlockStat> stats) {
        if (stats.size() > 0) {
            //回收采样数据
            Iterator<BlockStat> iter = stats.iterator();
            while (iter.hasNext()) {
                iter.next().recycle();
                iter.remove();
            }
        }
        listPool.release(stats);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Every message except the process-error check must carry the sample list in obj; any
        // other message without one is logged and dropped.
        if (msg.obj == null && msg.what != MSG_CHECK_PROCESS_ERROR) {
            Log.w(TAG, "message't obj is null");
            return true;
        }
        switch (msg.what) {
            case MSG_START: {
                // A second MSG_START while a round runs is ignored.
                if (sampling) {
                    return true;
                }
                sampling = true;
                // Cancels any process-error polling left from an earlier round.
                msg.getTarget().removeMessages(MSG_CHECK_PROCESS_ERROR);
                //开始周期性采样线程堆栈
                Message postMsg = Message.obtain(msg);
                postMsg.what = MSG_SAMPLE;
                msg.getTarget().sendMessageDelayed(postMsg, getInitialDelay());
                return true;
            }
            case MSG_SAMPLE: {
                //对当时的线程状态进行一次采样
                if (!sampling) {
                    return true;
                }

                Thread thread = looper.getThread();
                BlockStat stat = BlockStat.obtain();
                stat.activity = AppUtil.INSTANCE.getTopActivityName();
                stat.stackTraceElements = thread.getStackTrace();
                stat.threadState = thread.getState().name();
                // elapsedRealtime 系统启动到现在的时间。执行耗时的判断
                stat.recordTime = SystemClock.elapsedRealtime();

                //距离开始采样的时间
                int offset = (int) (SystemClock.elapsedRealtime() - baseTime - msg.arg1);
                boolean isAnrFind = offset >= 5 * 1000; //判断耗时超过了5S
                if (isAnrFind) { //ANR标识修改
                    stat.isANR = true;
                }
                ((ArrayList<BlockStat>) msg.obj).add(stat);
                Message postMsg = Message.obtain(msg);
                if (isAnrFind) { //ANR标识修改
                    // On reaching 5 s, the round stops itself with the offset as its length in
                    // arg2.
                    postMsg.what = MSG_STOP;
                    postMsg.arg2 = offset;
                    msg.getTarget().sendMessage(postMsg);
                    // 检测进程异常状态，未检测到时每 1000ms 重试
                    msg.getTarget().sendEmptyMessage(MSG_CHECK_PROCESS_ERROR);
                } else {
                    postMsg.what = MSG_SAMPLE;
                    msg.getTarget().sendMessageDelayed(postMsg, getSampleInterval());
                }
                return true;
            }
            case MSG_STOP: {
                //停止采样
                if (!sampling) {
                    return true;
                }
                sampling = false;

                // Removes pending sample and stop messages for this list only, so a later stop for
                // the same round finds nothing left.
                msg.getTarget().removeMessages(MSG_SAMPLE, msg.obj);
                msg.getTarget().removeMessages(MSG_STOP, msg.obj);
                final ArrayList<BlockStat> samples = (ArrayList<BlockStat>) msg.obj;
                final int offset = msg.arg2;
                // Short rounds never reach analyzeSamples and are recycled at once; longer ones
                // are analysed off the sampler thread and recycled afterwards.
                if (offset > getAnalyzeThreshold()) {
                    AnalyzeExecutor.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            analyzeSamples(samples);
                            releaseSamples(samples);
                        }
                    });
                } else {
                    releaseSamples(samples);
                }
                return true;
            }
            case MSG_CHECK_PROCESS_ERROR: {
                // Polling repeats every 1000 ms until checkProcessErrors returns true; only the
                // next MSG_START removes it otherwise.
                if (!checkProcessErrors()) {
                    msg.getTarget().sendEmptyMessageDelayed(MSG_CHECK_PROCESS_ERROR, 1000);
                }
            }
        }
        return true;
    }

    /**
     * Runs on AnalyzeExecutor; the list and its BlockStat objects are recycled right after it
     * returns, so no references may be kept.
     */
    public abstract void analyzeSamples(ArrayList<BlockStat> collectedStats);

    public final void startSampling() {
        // Only one round runs at a time: collecting blocks re-entry until stopSampling.
        if (collecting) {
            return;
        }
        collecting = true;

        Message msg = Message.obtain();
        msg.what = MSG_START;
        msg.obj = obtainSampleList();
        sampleStartOffset = (int) (SystemClock.elapsedRealtime() - baseTime);
        msg.arg1 = sampleStartOffset;

        pendingSamples = msg.obj;
        messageHandler.sendMessage(msg);
    }

    public final void fillMemInfo(@NonNull BlockStat stat) {
        String threadState = stat.threadState;
        // Memory is collected only for BLOCKED, WAITING or TIMED_WAITING states.
        if (threadState != null && isBlockedState(threadState)) {
            stat.memInfo = MemInfoFormatter.format(MemoryStats.collectMemoryInfo());
        }
    }

    public final void stopSampling() {
        if (!collecting) {
            return;
        }
        collecting = false;
        Message msg = Message.obtain();
        msg.what = MSG_STOP;
        // Round length in ms: e.g. baseTime 1000, start offset 2000 and now 3400 give
        // 3400-2000-1000 = 400.
        msg.arg2 = (int) (SystemClock.elapsedRealtime() - sampleStartOffset - baseTime);

        msg.obj = pendingSamples;
        messageHandler.sendMessage(msg);
    }
}
