/*
 * Passes crash data to the callback held in CrashReportParams. report starts live capture through
 * CrashReporter2 only when CrashConfig.enabled is true, and the builder's setDebugEnabled sets
 * that flag, so it must run before report. report then always forwards any crash JSON that
 * CrashPref cached, using a background executor. The cached JSON is cleared when that task ends,
 * whether the callback ran, was null or parsing failed, so each cached crash is delivered at most
 * once.
 */
package com.lanlatix.frame.crash.report;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher;
import com.lanlatix.frame.data.json.GsonExtKt;
import com.lanlatix.frame.util.AppUtil;

import java.util.Map;

public final class CrashReporter {

  public static void report(@NonNull CrashReportParams reportParams) {
    if (CrashConfig.enabled) {
      CrashReporter2.init(AppUtil.INSTANCE.getApplication(), reportParams.getCallback());
    }
    // 上报之前缓存的崩溃信息
    reportExistCrash(reportParams.getCallback());
  }

  public static Builder createBuilder(Application application) {
    return new Builder(application);
  }

  public static void reportExistCrash(final CrashReportParams.CrashReportCallback reportCallback) {
    final String json = CrashPref.INSTANCE.getCrashReportJson();
    if (TextUtils.isEmpty(json)) {
      return;
    }
    Dispatcher.INSTANCE.getWenextThreadPoolExecutor().execute(new Runnable() {
      @Override
      public void run() {
        try {
          Map map = GsonExtKt.getGson().fromJson(json, Map.class);
          // Marks the re-sent report as not first; the parsed map carries this flag, but
          // onCrashSent gets the original JSON without it.
          map.put("crash_report_first", "false");
          if(reportCallback != null) {
            reportCallback.onCrashCollected(map);
            reportCallback.onCrashSent(json);
          }
        } catch (Exception e) {
          Log.e("CrashReporter", "reportExistCrash, e:" + e);
        } finally {
          CrashPref.INSTANCE.setCrashReportJson("");
        }
      }
    });
  }

  public static class Builder {

    /**
     * Every builder writes to the same singleton, and the Application argument is ignored.
     */
    public final CrashReportParams params = CrashReportParams.getInstance();

    public Builder(Application application) {
    }

    public final CrashReportParams getParams() {
      return params;
    }

    public final Builder setTimeoutMillis(long timeoutMillis) {
      params.setTimeoutMillis(timeoutMillis);
      return this;
    }

    public final Builder setCallback(CrashReportParams.CrashReportCallback callback) {
      params.setCallback(callback);
      return this;
    }

    public final Builder setDebugEnabled(boolean enabled) {
      CrashConfig.enabled = enabled;
      return this;
    }
  }
}
