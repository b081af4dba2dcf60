/*
 * A callback marked for worker threads that receives a URL, a status code, any Throwable, the
 * response bytes and the response headers.
 */
package com.google.android.gms.measurement.internal;

import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;

@WorkerThread
public interface o0OoOoOo {
    void zza(String url, int status, Throwable throwable, byte[] response, Map<String, List<String>> headers);
}
