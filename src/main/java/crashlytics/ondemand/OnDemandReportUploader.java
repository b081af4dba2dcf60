/*
 * Paces on-demand crash report uploads through Google DataTransport using a bounded queue and an
 * exponential backoff. enqueueReport either sends a report at once or hands it to a one-thread
 * executor. That executor's ReportSendTask sends the report and then sleeps, so queued reports
 * leave one at a time, spaced by computeBackoffDelay. When the queue is full the report is dropped
 * and counted. refreshRate raises the backoff exponent currentRate for each backoffStepMillis
 * spent full and lowers it while the queue has room. Reports sent within two seconds of
 * construction are followed by a forced blocking flush of the transport.
 */
package crashlytics.ondemand;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.OnDemandCounter;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.settings.Settings;

import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class OnDemandReportUploader {

    /**
     * Target sends per minute; it sets both the base spacing between queued sends (60000 / rate
     * ms) and, truncated, the queue capacity.
     */
    public final double uploadRatePerMinute;
    public final double backoffBase;
    public final long backoffStepMillis;

    public final Transport<CrashlyticsReport> transport;
    public final OnDemandCounter counter;

    public final int queueCapacity;
    public final BlockingQueue<Runnable> queue;
    public final ThreadPoolExecutor executor;

    /**
     * Backoff exponent, kept between 0 and 100 by refreshRate and used as the power of
     * backoffBase; lastRateUpdateMillis is the wall-clock time it last changed, with 0 meaning not
     * yet set.
     */
    public int currentRate;
    public long lastRateUpdateMillis;

    /**
     * Uptime at construction from elapsedRealtime, which wall-clock changes do not move;
     * sendReport compares against it to decide the early forced flush.
     */
    public final long creationTimeMillis;

    public OnDemandReportUploader(Transport<CrashlyticsReport> transport, Settings settings, OnDemandCounter counter) {
        // Settings give the step in seconds; multiplying by 1000L gives the milliseconds that
        // refreshRate divides by.
        this(settings.onDemandUploadRatePerMinute,
                settings.onDemandBackoffBase,
                settings.onDemandBackoffStepDurationSeconds * 1000L,
                transport,
                counter);
    }

    @SuppressLint("ThreadPoolCreation")
    public OnDemandReportUploader(double uploadRatePerMinute, double backoffBase, long backoffStepMillis, Transport<CrashlyticsReport> transport, OnDemandCounter counter) {
        this.uploadRatePerMinute = uploadRatePerMinute;
        this.backoffBase = backoffBase;
        this.backoffStepMillis = backoffStepMillis;
        this.transport = transport;
        this.counter = counter;
        this.creationTimeMillis = SystemClock.elapsedRealtime();
        // Truncated to int, so a rate of 2.9 gives capacity 2; a rate below 1 gives capacity 0,
        // which ArrayBlockingQueue rejects with IllegalArgumentException.
        this.queueCapacity = (int) uploadRatePerMinute;
        this.queue = new ArrayBlockingQueue<>(queueCapacity);
        // One core and one maximum thread over the bounded queue, so reports run strictly one
        // after another, and the sleep each task takes after sending is what spaces the uploads.
        this.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, queue);
        this.currentRate = 0;
        this.lastRateUpdateMillis = 0;
    }

    /**
     * On the immediate path the transport callback completes the returned task; on the queued and
     * dropped paths it is completed with the report before any upload, so a later trySetResult or
     * trySetException from the send has no effect.
     */
    public TaskCompletionSource<CrashlyticsReportWithSessionId> enqueueReport(CrashlyticsReportWithSessionId report, boolean shouldDelayUpload) {
        // Holding the queue lock makes the fullness check and execute one step with respect to
        // other enqueuers, so two callers cannot both take the last free slot.
        synchronized (queue) {
            final TaskCompletionSource<CrashlyticsReportWithSessionId> taskCompletionSource = new TaskCompletionSource<>();
            if (!shouldDelayUpload) {
                sendReport(report, taskCompletionSource);
                return taskCompletionSource;
            }

            counter.incrementRecordedOnDemandExceptions();
            final boolean queueHasRoom = isQueueNotFull();
            // Drop the report instead of queueing it when the queue is full
            if (!queueHasRoom) {
                // Called while the queue is full so that time spent full still raises the backoff
                // exponent, even though no send task runs for this report.
                refreshRate();
                Logger.getLogger().d("Dropping report due to queue being full: " + report.getSessionId());
                counter.incrementDroppedOnDemandExceptions();
                taskCompletionSource.trySetResult(report);
                return taskCompletionSource;
            }

            Logger.getLogger().d("Enqueueing report: " + report.getSessionId());
            Logger.getLogger().d("Queue size: " + queue.size());
            // Room was checked just above under the lock, so the bounded queue can take this task.
            executor.execute(new ReportSendTask(report, taskCompletionSource));
            Logger.getLogger().d("Closing task for report: " + report.getSessionId());
            taskCompletionSource.trySetResult(report);
            return taskCompletionSource;
        }
    }

    public final class ReportSendTask implements Runnable {

        public final CrashlyticsReportWithSessionId report;
        public final TaskCompletionSource<CrashlyticsReportWithSessionId> taskSource;

        public ReportSendTask(CrashlyticsReportWithSessionId report, TaskCompletionSource<CrashlyticsReportWithSessionId> taskSource) {
            this.report = report;
            this.taskSource = taskSource;
        }

        @Override
        public void run() {
            // Runs on the executor's only thread; each queued send, once scheduled, clears the
            // dropped-report count.
            sendReport(report, taskSource);
            counter.resetDroppedOnDemandExceptions();
            // Compute delay before next report will be sent
            final double queueBasedDelayMillis = computeBackoffDelay();
            Logger.getLogger().d("Delay for: " + String.format(Locale.US, "%.2f", queueBasedDelayMillis / 1000.0) + " s for report: " + report.getSessionId());
            // Wait
            pause(queueBasedDelayMillis);
        }

    }

    /**
     * Spacing in ms is (60000 / uploadRatePerMinute) * backoffBase^currentRate, capped at one hour
     * (3,600,000 ms), and it refreshes the rate as a side effect; rate 10 and base 1.2 give 6000
     * ms at exponent 0 and 6000 * 1.728 = 10368 ms at exponent 3.
     */
    public final double computeBackoffDelay() {
        final double delay = (60 * 1000 / uploadRatePerMinute) * Math.pow(backoffBase, refreshRate());
        return Math.min(60 * 60 * 1000, delay);
    }

    // Update the rate to reflect the amount of time that has passed since it was last changed
    public final int refreshRate() {

        // The first call only stamps the clock, so it measures zero intervals and leaves the rate
        // unchanged.
        if (lastRateUpdateMillis == 0) {
            lastRateUpdateMillis = nowMillis();
        }

        // Compute the number of intervals that have passed since the rate was last updated
        final int intervalsPassed = (int) ((nowMillis() - lastRateUpdateMillis) / backoffStepMillis);
        // Increase the rate while the queue is full, decrease it otherwise
        final int refreshRate = isQueueFull() ? Math.min(100, currentRate + intervalsPassed) : Math.max(0, currentRate - intervalsPassed);

        // If the rate changed, update lastRateUpdateMillis
        if (currentRate != refreshRate) {
            currentRate = refreshRate;
            lastRateUpdateMillis = nowMillis();
        }

        return refreshRate;
    }

    @SuppressLint({"DiscouragedApi", "ThreadPoolCreation"})
    public void flushTransport() {
        // The forced send runs on a fresh thread and the caller waits on the latch for at most 2
        // seconds, so a slow send cannot hold the caller longer than that.
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(() -> forceSendBlocking(latch)).start();
        Utils.awaitUninterruptibly(latch, 2, TimeUnit.SECONDS);
    }

    public final boolean isQueueNotFull() {
        return queue.size() < queueCapacity;
    }

    /**
     * An ArrayBlockingQueue never grows past its capacity, so this is the exact opposite of
     * isQueueNotFull.
     */
    public final boolean isQueueFull() {
        return queue.size() == queueCapacity;
    }

    /**
     * The delay is truncated to whole milliseconds; an interrupt ends the sleep early, and the
     * interrupt status, which Thread.sleep clears when it throws, is not restored.
     */
    public static void pause(double millis) {
        try {
            Thread.sleep((long) millis);
        } catch (InterruptedException e) {
            // Ignore and return
        }
    }

    public final void sendReport(CrashlyticsReportWithSessionId report, TaskCompletionSource<CrashlyticsReportWithSessionId> taskSource) {
        Logger.getLogger().d("Sending report through Google DataTransport: " + report.getSessionId());
        // Reports scheduled within 2 seconds of creation are force-sent afterwards
        final boolean forceSaveEvent = SystemClock.elapsedRealtime() - creationTimeMillis < 2000;
        // Event.ofUrgent wraps the report payload, and the lambda carries forceSaveEvent to the
        // callback, which receives a null exception on success.
        transport.schedule(Event.ofUrgent(report.getReport()), (exception) -> onEventScheduled(taskSource, forceSaveEvent, report, exception));
    }

    /**
     * A scheduling failure fails the task and skips the flush; on success the optional flush runs
     * first, so the task completes only after up to 2 seconds of forced sending.
     */
    public final void onEventScheduled(TaskCompletionSource<CrashlyticsReportWithSessionId> taskSource, boolean forceSendBlocking, CrashlyticsReportWithSessionId report, Exception exception) {
        if (exception != null) {
            taskSource.trySetException(exception);
            return;
        }

        if (forceSendBlocking) {
            flushTransport();
        }

        taskSource.trySetResult(report);
    }

    public final void forceSendBlocking(CountDownLatch latch) {
        // Any exception from the forced send is swallowed so the latch is still counted down and
        // flushTransport returns at once instead of waiting out its timeout.
        try {
            ForcedSender.sendBlocking(transport, Priority.HIGHEST);
        } catch (Exception ignore) {
            // Ignored
        }
        latch.countDown();
    }

    /**
     * Wall-clock time, separate from the elapsedRealtime uptime behind creationTimeMillis;
     * refreshRate uses only differences of this value.
     */
    public final long nowMillis() {
        return System.currentTimeMillis();
    }

}
