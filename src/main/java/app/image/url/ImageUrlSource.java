package app.image.url;

import android.content.Context;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * What the image service asks of the app: the context and HTTP client its pipeline uses, the host's URL rewrite, and
 * the resize query templates per image host (with ${width} and ${height} placeholders) that applySize appends.
 */
public interface ImageUrlSource {

    Context getContext();

    OkHttpClient getHttpClient();

    String resolveUrl(String oldUrl);

    Map<String, String> getTemplates();

    /**
     * The URL with its host's template appended as query, or the URL unchanged when its host has none.
     */
    default String applySize(String url, int width, int height) {
        String host = android.net.Uri.parse(url).getHost();
        String template = host == null ? null : getTemplates().get(host);
        if (template == null || template.isEmpty()) {
            return url;
        }
        String query = template.replace("${width}", String.valueOf(width)).replace("${height}", String.valueOf(height));
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
