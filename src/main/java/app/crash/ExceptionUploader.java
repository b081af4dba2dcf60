/*
 * Uploads stored crash records in the background. startUpload launches an UploadThread, which
 * first waits the configured crash delay, or 30000 ms when there is no config. It stops if there
 * is no network, if config disables crash upload, or if the crash policy reports no update due,
 * and it backs off while memory is low. It then walks the table from the newest row toward older
 * ids and sends each row as a UserAccessRequest. A row that is accepted is deleted; a row that
 * fails has its retry count raised and is deleted on its third failure. The policy is marked
 * updated only when no attempt failed.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;

import app.config3.SdkConfig;
import app.db.ExceptionDbHelper;
import app.db.ExceptionRecord;
import app.http.HttpClient;
import app.network2.ApiResult;
import app.request.UserAccessRequest;
import app.util.MemoryUtils;
import app.util.WebViewUtils;

import spconfig.ConfigHelper;
import spconfig.ConfigPolicy;

import syvito.util.SdkLog;

public class ExceptionUploader {

    public static class UploadThread extends Thread {
        public Context context;
        public ExceptionRecord currentRecord;
        /**
         * Set to end the walk when a database delete fails or any exception is thrown, and never
         * cleared afterwards.
         */
        public boolean finished = false;
        /**
         * Key for the crash policy, used both for the needsUpdate check and for markUpdated.
         */
        public int policyId = 0;
        /**
         * Counts this thread's low-memory waits and is separate from each record's own retry
         * count.
         */
        public int retryCount = 0;

        public UploadThread(Context context2) {
            this.context = context2;
        }

        @Override
        public void run() {
            SdkLog.debug("SPException.Helper", "UploadThread run");
            SdkConfig config = ConfigHelper.getInstance().getCurrentConfig();
            long delay = config != null ? config.getCrashTime() : 30000;
            try {
                // An interrupt is ignored, so an interrupted sleep only shortens the delay.
                Thread.sleep(delay);
            } catch (Exception e) {
            }
            if (!WebViewUtils.isNetworkConnected()) {
                SdkLog.debug("SPException.Helper", "network is no available");
                return;
            }
            // the policy is marked as updated only when no upload failed
            boolean updatePolicy = true;
            // Without a config, both the enable switch and the policy check are skipped and the
            // upload goes ahead.
            if (config != null) {
                if (!config.isCrashEnabled()) {
                    SdkLog.debug("SPException.Helper", "disable exception upload");
                    return;
                } else if (!new ConfigPolicy(2, this.policyId, config.getCrashPolicy(this.policyId)).needsUpdate()) {
                    SdkLog.debug("SPException.Helper", "disable exception upload by policy");
                    return;
                }
            }
            // The thread sleeps 40 s, then 80 s, then 160 s between memory checks, up to 280 s in
            // all. It gives up once three retries have been counted.
            long wait = 40000;
            boolean isLowMemory = MemoryUtils.isLowMemory(this.context);
            SdkLog.debug("SPException.Helper", "first isLowMemory=" + isLowMemory);
            while (isLowMemory && this.retryCount < 3) {
                try {
                    Thread.sleep(wait);
                    wait *= 2;
                } catch (Exception e2) {
                }
                this.retryCount++;
                isLowMemory = MemoryUtils.isLowMemory(this.context);
                SdkLog.debug("SPException.Helper", "retryCnt" + this.retryCount + " isLowMemory=" + isLowMemory);
            }
            if (this.retryCount >= 3) {
                SdkLog.debug("SPException.Helper", "low memory retry is max. retryCnt=" + this.retryCount);
                return;
            }
            // The walk starts at the highest _id. Each later step asks for the next lower id, so
            // rows inserted during the walk are not visited.
            this.currentRecord = ExceptionDbHelper.getInstance().queryLatestRecord();
            SdkLog.debug("SPException.Helper", "upload the exception begin");
            while (true) {
                if (this.currentRecord == null || this.finished) {
                    break;
                }
                try {
                    UserAccessRequest request = new UserAccessRequest();
                    SdkLog.debug("SPException.Helper", "upload the exception id=" + this.currentRecord.getId() + " env=" + this.currentRecord.getEnv());
                    String env = this.currentRecord.getEnv();
                    if (!TextUtils.isEmpty(env)) {
                        request.setAccessId(env);
                    }
                    request.setDeviceInfo(this.currentRecord.getDeviceInfo());
                    request.setExceptionInfo(this.currentRecord.getExceptionInfo());
                    request.setLanguage(this.currentRecord.getLanguage());
                    // An empty or null merchant id is sent as the literal "empty".
                    if (TextUtils.isEmpty(this.currentRecord.getMerchantId())) {
                        request.setMerchantId("empty");
                    } else {
                        request.setMerchantId(this.currentRecord.getMerchantId());
                    }
                    request.setUserInfo(this.currentRecord.getUserInfo());
                    ApiResult baseBean = request.parseResponse(HttpClient.execute(request).getBody());
                    // Success means a non-null result whose biz code is exactly "0000"; any other
                    // result is a failure and clears updatePolicy. A null biz code throws, and the
                    // catch below ends the walk.
                    if (baseBean == null || !baseBean.getBizCode().equals("0000")) {
                        updatePolicy = false;
                        this.currentRecord.setRetryCount(this.currentRecord.getRetryCount() + 1);
                        SdkLog.debug("SPException.Helper", "uploadException failed. " + (baseBean != null ? baseBean.getBizCode() : "baseBean is null") + " retryCnt=" + this.currentRecord.getRetryCount());
                        // Example: a row stored with retry_cnt 2 fails once more, reaches 3 and is
                        // deleted. With 0 or 1 it is saved with the new count, and the walk moves
                        // on after a 5 s pause.
                        if (this.currentRecord.getRetryCount() >= 3) {
                            if (ExceptionDbHelper.getInstance().deleteRecord(this.currentRecord.getId())) {
                                // The deleted row's id string still serves as the upper bound for
                                // the next-older lookup.
                                this.currentRecord = ExceptionDbHelper.getInstance().queryRecordBefore(this.currentRecord.getId());
                                StringBuilder append = new StringBuilder().append("uploadException remove successfully and readNextId=");
                                ExceptionRecord exceptionRecord = this.currentRecord;
                                SdkLog.debug("SPException.Helper", append.append(exceptionRecord == null ? "finish" : exceptionRecord.getId()).toString());
                            } else {
                                SdkLog.debug("SPException.Helper", "uploadException remove failed");
                                this.finished = true;
                            }
                        } else {
                            ExceptionDbHelper.getInstance().updateRecord(this.currentRecord);
                            SdkLog.debug("SPException.Helper", "uploadException upload failed. id=" + this.currentRecord.getId() + " retryCnt=" + this.currentRecord.getRetryCount());
                            this.currentRecord = ExceptionDbHelper.getInstance().queryRecordBefore(this.currentRecord.getId());
                            StringBuilder append2 = new StringBuilder().append("uploadException upload readNextId: ");
                            ExceptionRecord exceptionRecord2 = this.currentRecord;
                            SdkLog.debug("SPException.Helper", append2.append(exceptionRecord2 == null ? "finish" : exceptionRecord2.getId()).toString());
                            Thread.sleep(5000);
                        }
                    } else if (this.currentRecord == null || !ExceptionDbHelper.getInstance().deleteRecord(this.currentRecord.getId())) {
                        this.finished = true;
                    } else {
                        this.currentRecord = ExceptionDbHelper.getInstance().queryRecordBefore(this.currentRecord.getId());
                        StringBuilder append3 = new StringBuilder().append("uploadException readNextId: ");
                        ExceptionRecord exceptionRecord3 = this.currentRecord;
                        SdkLog.debug("SPException.Helper", append3.append(exceptionRecord3 == null ? "finish" : exceptionRecord3.getId()).toString());
                    }
                } catch (Exception e3) {
                    // Any exception, such as a network or parse failure, ends the walk and keeps
                    // the policy from being marked updated.
                    SdkLog.debug("SPException.Helper", "uploadException exception: " + e3.getMessage());
                    this.finished = true;
                    updatePolicy = false;
                }
            }
            // This also runs when the table was empty, because no failure cleared the flag.
            if (updatePolicy) {
                ConfigPolicy.markUpdated(2, this.policyId);
            }
            SdkLog.debug("SPException.Helper", "upload the exception finish");
        }
    }

    public static void startUpload(Context context) {
        // Each call starts a separate thread with fresh counters and state.
        new UploadThread(context).start();
    }
}
