/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanlatix.frame.crash.report;

public final class CrashParamsHolder {
}
