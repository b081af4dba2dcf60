/*
 * Fetches a remote preload config that lists resource URLs with expected hashes, downloads
 * whichever resources the cache lacks or holds with a different hash, and serves cached copies
 * back to a WebView. Control runs from tryPreload, which checks the config and a ConfigPolicy, to
 * startPreload, which fetches the config and reports a stats event. From there checkAndDownload
 * picks the stale entries, doWork runs them through download inside a TaskHelper task, and zip
 * archives are unpacked into per-file entries by unzipToCache. The shared state is the
 * CacheManager cache, keyed by the digest of each resource URL, which interceptUrl reads. The
 * policy is marked updated and the preload version stored only when nothing needed downloading or
 * every download in the batch succeeded.
 */
package preload;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.talnero.easysdk.device.AndroidUtils;
import com.talnero.easysdk.device.TaskHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvito.util.SdkLog;

import app.config3.PreloadUrlConfig;

import app.config3.SdkConfig;

import app.request.GatewayRequest;

import app.util.UrlUtils;

import context.AppContext;

import spconfig.ConfigPolicy;

import app.prefs2.MerchantPrefs;

import app.stats.ParamsBuilder;

import app.stats.StatsManager;

import hashing.HashUtils;

import cache.CacheManager;

import files.FileUtils;

import http.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreloadManager {
    public static PreloadManager instance;
    public static String TAG = "SPPreload.Manager";
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects: 30 s to connect and 15 s
     * between reads.
     */
    public final int connectTimeout = 30000;
    public final int readTimeout = 15000;

    public static String getTag() {
        return TAG;
    }

    public PreloadManager() {
    }

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each building their own instance.
     */
    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only for an HTTP 200 response whose content passes its check; any other
     * response leaves it false. urlKey is the cache key the result goes under, which
     * checkAndDownload passes as the digest of the URL. An entry with an empty md5 is stored and
     * accepted unchecked.
     */
    public final boolean download(String urlKey, PreloadUrlConfig.PreloadUrl preloadUrl) {
        if (preloadUrl == null) {
            return false;
        }
        HttpURLConnection conn = null;
        boolean ret = false;
        try {
            // Zip handling is chosen by a case-sensitive suffix test on the whole URL. So "a.ZIP",
            // or "a.zip?v=2", takes the plain-file path.
            boolean isZip = preloadUrl.getUrl().endsWith(".zip");
            URL url = new URL(preloadUrl.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(true);
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                InputStream in = conn.getInputStream();
                if (isZip) {
                    // For an archive, the cache entry under urlKey holds the archive's expected
                    // hash string, not the archive itself. The files inside are cached separately
                    // by unzipToCache.
                    ret = unzipToCache(in, preloadUrl.getMd5());
                    if (ret) {
                        CacheManager.getInstance().putString(urlKey, preloadUrl.getMd5());
                    }
                    SdkLog.debug(TAG, "unzip isSuccess=" + ret);
                } else {
                    // The hash is computed from what the cache returns for urlKey rather than from
                    // the network stream, so the check covers the stored copy. On a mismatch or an
                    // error the entry is removed, so checkAndDownload will list it again next
                    // time.
                    CacheManager.getInstance().put(urlKey, in);
                    if (TextUtils.isEmpty(preloadUrl.getMd5())) {
                        ret = true;
                    } else {
                        try {
                            String calcMd5 = HashUtils.digestStream(CacheManager.getInstance().get(urlKey));
                            if (preloadUrl.getMd5().equals(calcMd5)) {
                                ret = true;
                            } else {
                                SdkLog.debug(TAG, "invalid file and remove it from cache. " + preloadUrl.getUrl() + " md5="
                                        + preloadUrl.getMd5() + " calcMd5=" + calcMd5);
                                CacheManager.getInstance().remove(urlKey);
                            }
                        } catch (Exception e) {
                            SdkLog.debug(TAG, "verify file exp=" + e.getMessage() + ". url=" + preloadUrl.getUrl());
                            CacheManager.getInstance().remove(urlKey);
                        }
                    }
                }

                SdkLog.debug(TAG, "download successed, save to cache. url=" + preloadUrl.getUrl());
            } else {
                SdkLog.debug(TAG, "download failed. url=" + preloadUrl.getUrl());
            }
        } catch (Exception e) {
            // An exception leaves ret at whatever value it had reached when the exception was
            // thrown.
            SdkLog.debug(TAG, "download exp=" + e.getMessage() + ". url=" + preloadUrl.getUrl());
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ret;
    }

    /**
     * Requires API 21 because WebResourceRequest exists only from there. A null result lets the
     * WebView load the URL from the network as usual.
     */
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(Context context, WebResourceRequest request) {
        if (request != null && request.getUrl() != null) {
            return interceptUrl(context, request.getUrl().toString());
        }
        return null;
    }

    public WebResourceResponse interceptUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        WebResourceResponse resp = null;
        try {
            InputStream cacheFile = CacheManager.getInstance().get(HashUtils.digestString(url));
            if (cacheFile != null) {
                SdkLog.debug(TAG, "intercept hit cache " + " url=" + url);
                resp = new WebResourceResponse(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)),
                        "", cacheFile);
            }
        } catch (Exception e) {
        }

        return resp;
    }

    /**
     * The config request runs on the calling thread. A null cfg throws once it is dereferenced,
     * the exception is swallowed, and no stats event is sent. The event is sent for both success
     * and failure, with preload_version empty unless the config asked for preloading.
     */
    public final void startPreload(final int policyType, SdkConfig cfg) {
        try {
            SdkLog.debug(TAG, "start preload. url=" + (cfg != null ? cfg.getPreloadCfgUrl() : "empty"));
            final String url = cfg.getPreloadCfgUrl();
            final GatewayRequest req = new GatewayRequest();
            req.setUrl(cfg.getPreloadCfgUrl());
            req.setMethod(cfg.getPreloadReqMethod());
            // If the parsed response is not a PreloadUrlConfig, the cast throws and the outer
            // catch swallows it.
            PreloadUrlConfig result = (PreloadUrlConfig) req.parseResponse(HttpClient.execute(req).getBody());
            boolean isSuccessful = result != null && result.isSuccess();
            String preloadVersion = "";
            if (isSuccessful && result.needPreload()) {
                preloadVersion = result.getConfigVersion();
                SdkLog.debug(TAG, "get preload success: " + result.toString());
                checkAndDownload(policyType, result);
            } else if (isSuccessful && !result.needPreload()) {
                SdkLog.debug(TAG, "update policy");
                ConfigPolicy.markUpdated(1, policyType);
            } else {
                SdkLog.debug(TAG, "get preload failed. " + (result != null ? result.toString() : "unknown error"));
            }

            Map<String, String> params = new ParamsBuilder()
                    .put("is_preload_success", isSuccessful ? "true" : "false")
                    .put("preload_version", preloadVersion)
                    .getParams();
            // The query string is stripped before the URL goes into the stats parameters.
            params.put("url", UrlUtils.stripQuery(url));
            StatsManager.getInstance().onEvent(AppContext.get(),
                    "VE_Stub", "/Counter/Preload/0", params);

        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Takes a map from cache key to entry and runs the entries one after another in a single task.
     * A failed download does not stop the ones after it, but it does stop the policy and version
     * from being updated, so the whole batch is judged again later.
     */
    public final void doWork(final int policyType, final PreloadUrlConfig cfg,
                        final Map<String, PreloadUrlConfig.PreloadUrl> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }

        SdkLog.debug(TAG, "doWork tid=" + Thread.currentThread().getId());
        TaskHelper.exec(new TaskHelper.Task2() {
            @Override
            public void execute() throws Exception {
                boolean isAllDownloadSuccess = true;
                for (Map.Entry<String, PreloadUrlConfig.PreloadUrl> entry : urls.entrySet()) {
                    String key = entry.getKey();
                    PreloadUrlConfig.PreloadUrl pu = entry.getValue();
                    SdkLog.debug(TAG, "start url=" + pu);
                    if (!download(key, pu)) {
                        isAllDownloadSuccess = false;
                    }
                }

                if (isAllDownloadSuccess) {
                    SdkLog.debug(TAG, "update policy");
                    ConfigPolicy.markUpdated(1, policyType);
                    SdkLog.debug(TAG, "update preload version. " + cfg.getConfigVersion());
                    MerchantPrefs.setPreloadVersion(cfg.getConfigVersion());
                }
            }

            // Errors reported to the callback are ignored. Failures show up only as the missing
            // policy update.
            @Override
            public void callback(Exception e) {

            }
        });
    }

    /**
     * Builds the set of entries that need downloading. Entries that are null or have an empty URL
     * or md5 are skipped entirely, unlike download, which accepts an empty md5. An empty cache key
     * is treated as already cached. Because the map is keyed by URL digest, duplicate URLs
     * collapse into the entry seen last.
     */
    public final void checkAndDownload(final int policyType, final PreloadUrlConfig cfg) {
        try {
            Map<String, PreloadUrlConfig.PreloadUrl> urls = new HashMap<>();
            for (int i = 0; i < cfg.getPreloadUrls().size(); ++i) {
                PreloadUrlConfig.PreloadUrl pu = cfg.getPreloadUrls().get(i);
                if (pu != null && !TextUtils.isEmpty(pu.getUrl()) && !TextUtils.isEmpty(pu.getMd5())) {
                    String key = HashUtils.digestString(pu.getUrl());
                    InputStream in = CacheManager.getInstance().get(key);
                    if (pu.getUrl().endsWith(".zip")) {
                        // for a zip the cache keeps the md5 of the whole archive under its key
                        if (TextUtils.isEmpty(key) || (in != null && pu.getMd5().equals(AndroidUtils.readStream(in, true)))) {
                            SdkLog.debug(TAG, "cache has file don't need download. " + pu.getUrl());
                        } else {
                            urls.put(key, pu);
                        }
                    } else {
                        // A plain file counts as current only if the digest of its cached content
                        // equals the expected md5.
                        if (TextUtils.isEmpty(key) || (in != null && pu.getMd5().equals(HashUtils.digestStream(in)))) {
                            SdkLog.debug(TAG, "cache has file don't need download. " + pu.getUrl());
                        } else {
                            urls.put(key, pu);
                        }
                    }
                }
            }

            // When nothing is stale, the policy and version are updated at once, the same as after
            // a fully successful batch.
            if (urls.size() > 0) {
                doWork(policyType, cfg, urls);
            } else {
                SdkLog.debug(TAG, "update policy");
                ConfigPolicy.markUpdated(1, policyType);
                SdkLog.debug(TAG, "update preload version. " + cfg.getConfigVersion());
                MerchantPrefs.setPreloadVersion(cfg.getConfigVersion());
                SdkLog.debug(TAG, "don't need to download file");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Preloading proceeds only if cfg exists, the placement allows it, a config URL is set, and
     * the ConfigPolicy built from cfg's policy for this type says an update is due.
     */
    public void tryPreload(String placementId, int policyType, SdkConfig cfg) {
        if (cfg == null || !cfg.isPreloadAllowed(placementId) || TextUtils.isEmpty(cfg.getPreloadCfgUrl())) {
            SdkLog.debug(TAG, "disable preload");
            return;
        }

        ConfigPolicy policy = new ConfigPolicy(1, policyType, cfg.getPreloadPolicy(policyType));
        if (!policy.needsUpdate()) {
            SdkLog.debug(TAG, "disable preload for policy");
            return;
        }

        startPreload(policyType, cfg);
    }

    /**
     * Saves the stream to a temp file and checks the archive hash if one is given. It then unpacks
     * the archive and checks each file listed in its "hash" manifest against that file's md5,
     * caching each file that matches under the digest of the URL given for it. Returns true only
     * if the manifest parses and every listed file is present and matches. Files that do match are
     * cached even when others fail, and unpacked files not named in the manifest are ignored.
     */
    public final boolean unzipToCache(InputStream in, String zipFileHash) {
        String zipFilePath = FileUtils.saveToTempFile(in);

        boolean isFileOk = true;
        if (!TextUtils.isEmpty(zipFileHash)) {
            String downloadFileHash = HashUtils.digestFile(zipFilePath);
            SdkLog.debug(TAG, "zipFilePath=" + zipFilePath + " downloadFileHash=" + downloadFileHash);
            if (TextUtils.isEmpty(downloadFileHash) || !downloadFileHash.equals(zipFileHash)) {
                isFileOk = false;
            }
        }

        SdkLog.debug(TAG, "onDealZipUrl zipFilePath=" + zipFilePath + " isFileOk=" + isFileOk);
        if (!isFileOk) {
            return false;
        }

        boolean isAllFilesOk = false;
        Pair<String, List<String>> unzipResult = FileUtils.unzip(zipFilePath);
        // unzip is expected to return the extraction directory as first and the extracted file
        // paths as second.
        if (unzipResult != null && unzipResult.second != null && !TextUtils.isEmpty(unzipResult.first)) {
            // the "hash" file lists name, md5 and url of every entry in the archive
            File hashFile = new File(unzipResult.first, "hash");
            if (hashFile.exists()) {
                String hs = AndroidUtils.readFile(hashFile, true);
                if (!TextUtils.isEmpty(hs)) {
                    try {
                        boolean allMatched = true;
                        Map<String, String> files = new HashMap<>();
                        for (int i = 0; i < unzipResult.second.size(); ++i) {
                            String fpath = unzipResult.second.get(i);
                            // Turns each absolute path into a path relative to the extraction
                            // directory, to match the manifest's "name". For example, with first
                            // "/t/x", the path "/t/x/js/a.js" becomes "js/a.js".
                            files.put(fpath.replace(unzipResult.first + File.separator, ""), fpath);
                        }

                        // The manifest is a JSON array of objects with "name", "md5" and "url"
                        // fields. A missing field reads as an empty string.
                        JSONArray jarr = new JSONArray(hs);
                        for (int i = 0; i < jarr.length(); ++i) {
                            JSONObject jo = jarr.getJSONObject(i);
                            String fileName = jo.optString("name");
                            String md5 = jo.optString("md5");
                            String url = jo.optString("url");
                            if (files.containsKey(fileName)) {
                                String fp = files.get(fileName);
                                String fh = HashUtils.digestFile(fp);
                                if (!TextUtils.isEmpty(fh) && fh.equals(md5)) {
                                    // Each verified file goes to the cache while the extracted
                                    // directory still exists. That directory is deleted only after
                                    // the loop.
                                    CacheManager.getInstance().put(HashUtils.digestString(url),
                                            new FileInputStream(new File(fp)));
                                } else {
                                    allMatched = false;
                                    SdkLog.debug(TAG, "unzip has is not equal. " + url
                                            + " fileHash=" + fh + " md5=" + md5);
                                }
                            } else {
                                allMatched = false;
                                SdkLog.debug(TAG, "unzip failed. " + " fileName=" + fileName);
                            }
                        }
                        // A JSON parse error skips this assignment, so isAllFilesOk stays false.
                        isAllFilesOk = allMatched;
                    } catch (Exception e) {

                    }
                } else {
                    SdkLog.debug(TAG, "unzip failed. " + " hashFile is empty. hashFile=" + hashFile.getAbsolutePath());
                }
            } else {
                SdkLog.debug(TAG, "unzip failed. " + " hashFile doesn't exist. hashFile=" +
                        hashFile.getAbsolutePath());
            }

            SdkLog.debug(TAG, "delete the zip folder. path=" + unzipResult.first);
            // The extracted directory is deleted whether or not verification passed.
            FileUtils.deleteDir(new File(unzipResult.first));
        }

        // Removes the temp copy of the archive once its contents have been handled.
        new File(zipFilePath).delete();
        return isAllFilesOk;

    }
}
