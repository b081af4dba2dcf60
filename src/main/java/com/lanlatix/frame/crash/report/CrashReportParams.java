/*
 * Holds process-wide crash reporting settings: a timeout, the callback that receives crash data,
 * and extra info. getInstance returns the single object created when InstanceHolder is first used,
 * and the builder in CrashReporter fills that object.
 */
package com.lanlatix.frame.crash.report;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashReportParams {

  /**
   * Stays 0 until it is set.
   */
  public long timeoutMillis;

  public CrashReportCallback callback;

  /**
   * LinkedHashMap keeps extra entries in the order they were put.
   */
  public Map<String, Object> extraInfo = new LinkedHashMap<>();

  public CrashReportParams(){}

  public static class InstanceHolder {
    public static CrashReportParams INSTANCE = new CrashReportParams();
  }

  public static CrashReportParams getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public long getTimeoutMillis() {
    return timeoutMillis;
  }

  public void setTimeoutMillis(long timeoutMillis) {
    this.timeoutMillis = timeoutMillis;
  }

  public CrashReportCallback getCallback() {
    return callback;
  }

  public void setCallback(CrashReportCallback callback) {
    this.callback = callback;
  }

  public interface CrashReportCallback {

    void onCrashCollected(@NonNull Map<String, String> fieldMap);

    void onCrashSent(@NonNull String jsonString);

    void onCrashFinished(@NonNull Map<String, String> fieldMap);
  }
}
