/*
 * Reads the response data of an ApiResult into a list of URL/MD5 pairs plus a config version. The
 * base class parse has to run first, because it supplies getData. hasData then reports whether at
 * least one pair was read.
 */
package app.config3;

import java.util.ArrayList;
import java.util.List;

import app.network2.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreloadUrlConfig extends ApiResult {
    /**
     * Pairs a URL with an MD5 string. Both are "" when the entry lacks those keys.
     */
    public static class PreloadUrl {
        public String url;
        public String md5;

        public PreloadUrl(String url, String md5) {
            this.url = url;
            this.md5 = md5;
        }

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            // Formats an entry as "url; md5".
            sb.append(url).append("; ").append(md5);
            return sb.toString();
        }
    }

    public String configVersion;
    public List<PreloadUrl> preloadUrls;

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        // The base class fills in getData(), so it must run before the data is read here.
        super.parse(jsonObject);

        if (getData() != null) {
            JSONArray array = getData().optJSONArray("preloadUrls");
            // The version is read even when the URL list turns out to be empty.
            configVersion = getData().optString("configVersion");
            // A missing or empty array leaves preloadUrls null, and hasData then returns false.
            if (array != null && array.length() > 0) {
                preloadUrls = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        final PreloadUrl preloadUrl =
                                new PreloadUrl(object.optString("url"), object.optString("md5"));
                        preloadUrls.add(preloadUrl);
                    }
                }
            }
        }
    }

    @Override
    public boolean hasData() {
        // A response carrying only a configVersion counts as having no data.
        return preloadUrls != null && preloadUrls.size() > 0;
    }

    public List<PreloadUrl> getPreloadUrls() {
        return preloadUrls;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    @Override
    public String toString() {
        // Two entries give "{u1; m1}, {u2; m2}, ". No entries give "".
        if (preloadUrls != null && !preloadUrls.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            for (PreloadUrl preloadUrl : preloadUrls) {
                sb.append("{").append(preloadUrl.toString()).append("}, ");
            }
            return sb.toString();
        }
        return "";
    }
}
