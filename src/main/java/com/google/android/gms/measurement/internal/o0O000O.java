/*
 * Performs an HTTP request to a fixed URL on a worker thread and reports status, error, body and
 * headers to an o0OoOoOo callback. The constructor validates the key string, URL and callback.
 * Once run enters its try, every outcome of the request reaches OooO0O0, which posts the callback
 * through zzkj's zzl().zzb instead of invoking it on the request thread.
 */
package com.google.android.gms.measurement.internal;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcq;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

@WorkerThread
public final class o0O000O implements Runnable {

    public final zzkj OooOOOO;

    public final URL OooOO0O;

    public final Map<String, String> OooOOO;

    public final o0OoOoOo OooOO0o;

    public final String OooOOO0;

    public o0O000O(zzkj zzkj1,
                   String s,
                   URL url,
                   byte[] data,
                   Map map,
                   o0OoOoOo aux) {

        OooOOOO = zzkj1;
        Preconditions.checkNotEmpty(s);
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(aux);

        OooOO0O = url;

        OooOO0o = aux;

        OooOOO0 = s;

        OooOOO = null;
    }

    public final void OooO0O0(final int statusCode,
                              final Exception error,
                              final byte[] body,
                              final Map<String, List<String>> map) {

        OooOOOO.zzl().zzb(() -> OooOO0o.zza(OooOOO0, statusCode, error, body, map));
    }

    @Override
    public final void run() {
        OooOOOO.zzr();
        HttpURLConnection conn = null;
        Map<String, List<String>> headers = null;
        byte[] body = null;
        int statusCode = 0;
        IOException error = null;

        try {
            URL url = OooOO0O;

            // If the factory returns a non-HTTP connection, the IOException below is caught like
            // any I/O failure and reported with status 0 and no body.
            URLConnection connection1 = zzcq.zza().zza(url, "client-measurement");

            if (!(connection1 instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }

            conn = (HttpURLConnection) connection1;

            conn.setDefaultUseCaches(false);
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx status is reported as the final result.
            conn.setInstanceFollowRedirects(false);

            conn.setDoInput(true);

            // getResponseCode sends the request; if a later step throws IOException, the status
            // and headers already read are still reported, for example 200 with a null body.
            int code = conn.getResponseCode();
            statusCode = code;
            headers = conn.getHeaderFields();
            body = zzkj.zza(OooOOOO, conn);

        } catch (IOException e1) {
            error = e1;
        } catch (Throwable e1) {
            // Any other failure is still reported, without a body, before it propagates.
            if (conn != null)
                conn.disconnect();
            OooO0O0(statusCode, null, null, headers);
            throw e1;
        }

        if (conn != null)
            conn.disconnect();
        OooO0O0(statusCode, error, body, headers);
    }
}
