/*
 * Uncaught-exception handler that stores a crash in the local exception table. It stores only when
 * memory is not low and the innermost cause has a frame in the SDK package. Device info and trace
 * text are encoded with ExceptionEncoder, while language, merchant id and build type are stored as
 * read. ExceptionUploader later reads these rows and sends them.
 */
package app.crash;

import android.app.Application;
import android.text.TextUtils;

import app.core.AppContext;
import app.db.ExceptionDbHelper;
import app.db.ExceptionRecord;
import app.prefs2.MerchantPrefs;
import app.util.LocaleUtils;
import app.util.MemoryUtils;

import hashing.ExceptionEncoder;

import syvito.util.SdkLog;

import spconfig.ConfigManager;

public class ExceptionSaveHandler implements Thread.UncaughtExceptionHandler {
    public Application application;

    public ExceptionSaveHandler(Application application2) {
        this.application = application2;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Under low memory nothing is recorded, so no row is written for that crash.
        if (!MemoryUtils.isLowMemory(this.application) && CrashUtils.isCausedBySdk(e)) {
            String deviceInfo = CrashUtils.getDeviceInfo(this.application);
            String exceptionInfo = CrashUtils.formatStackTrace(e);
            SdkLog.debug("SPExSaveHandler", "deviceInfo: " + deviceInfo);
            SdkLog.debug("SPExSaveHandler", "exInfo: " + exceptionInfo);
            String language = LocaleUtils.getLocaleLanguage(AppContext.getContext());
            String merchantId = MerchantPrefs.getMerchantId();
            ExceptionRecord record = new ExceptionRecord();
            // Empty or null text is stored without encoding. getBytes uses the platform default
            // charset.
            record.setDeviceInfo(!TextUtils.isEmpty(deviceInfo) ? ExceptionEncoder.encode(deviceInfo.getBytes()) : deviceInfo);
            record.setExceptionInfo(!TextUtils.isEmpty(exceptionInfo) ? ExceptionEncoder.encode(exceptionInfo.getBytes()) : exceptionInfo);
            record.setLanguage(language);
            record.setMerchantId(merchantId);
            record.setEnv(ConfigManager.getBuildType());
            SdkLog.debug("SPExSaveHandler", "saveResult=" + ExceptionDbHelper.getInstance().insertRecord(record));
        }
    }
}
