/*
 * One enum for the failure codes a module install can report. The first group copies
 * SplitInstallErrorCode values, and the rest are local codes from 1000 up for checks made around a
 * Play request. ModuleInstaller passes these code values to DynamicModule.onPercentChanged.
 */
package com.lanlatix.frame.aab.constant

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode

enum class ErrorCode(val code: Int) {
    // Maps: SplitInstallErrorCode
    NO_ERROR(SplitInstallErrorCode.NO_ERROR),
    ACTIVE_SESSIONS_LIMIT_EXCEEDED(SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED),
    MODULE_UNAVAILABLE(SplitInstallErrorCode.MODULE_UNAVAILABLE),
    INVALID_REQUEST(SplitInstallErrorCode.INVALID_REQUEST),
    SESSION_NOT_FOUND(SplitInstallErrorCode.SESSION_NOT_FOUND),
    API_NOT_AVAILABLE(SplitInstallErrorCode.API_NOT_AVAILABLE),
    NETWORK_ERROR(SplitInstallErrorCode.NETWORK_ERROR),
    ACCESS_DENIED(SplitInstallErrorCode.ACCESS_DENIED),
    INCOMPATIBLE_WITH_EXISTING_SESSION(SplitInstallErrorCode.INCOMPATIBLE_WITH_EXISTING_SESSION),
    SERVICE_DIED(SplitInstallErrorCode.SERVICE_DIED),
    INSUFFICIENT_STORAGE(SplitInstallErrorCode.INSUFFICIENT_STORAGE),
    SPLITCOMPAT_VERIFICATION_ERROR(SplitInstallErrorCode.SPLITCOMPAT_VERIFICATION_ERROR),
    PLITCOMPAT_EMULATION_ERROR(SplitInstallErrorCode.SPLITCOMPAT_EMULATION_ERROR),
    SPLITCOMPAT_COPY_ERROR(SplitInstallErrorCode.SPLITCOMPAT_COPY_ERROR),
    INTERNAL_ERROR(SplitInstallErrorCode.INTERNAL_ERROR),

    // AAB 模块内部暂定错误码，请避开 SplitInstallErrorCode 中已有的
    NOT_FOREGROUND(1000),
    NOT_NETWORK_AVAILABLE(1001),
    NOT_GOOGLE_SERVICE_AVAILABLE(1002),
    NOT_SPLIT_INSTALL_EXCEPTION(1003),
    CANCEL(1004);
}
