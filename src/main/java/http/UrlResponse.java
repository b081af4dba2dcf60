/*
 * Captures an HttpURLConnection's headers, status code, status message and body text in public
 * fields during construction. The body comes from the normal input stream, or from the error
 * stream when that one throws, so the server's error body is kept as well.
 */
package http;

import com.talnero.easysdk.device.AndroidUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class UrlResponse {

    public int statusCode;
    public String statusMessage;
    public String content;
    public Map<String, List<String>> headers;

    /**
     * Construct Response from the HttpURLConnection.
     */
    public UrlResponse(HttpURLConnection connection) throws IOException {
        headers = connection.getHeaderFields();
        statusCode = connection.getResponseCode();
        statusMessage = connection.getResponseMessage();
        InputStream stream = null;
        try {
            // HttpURLConnection throws here for error statuses such as 404, so the catch switches
            // to getErrorStream to still read the body.
            stream = connection.getInputStream();
        } catch (IOException e) {
            stream = connection.getErrorStream();
        } finally {
            // read content into string
            if (stream != null) {
                // When neither stream exists, content stays null; the stream is closed even if
                // reading throws.
                try {
                    this.content = AndroidUtils.readStream(stream, true);
                } finally {
                    // close the InputStream.
                    AndroidUtils.closeQuietly(stream);
                }
            }
        }
    }

    public String getContent() {
        return content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UrlResponse [statusCode=").append(statusCode).append(", statusMessage=")
                .append(statusMessage).append(",content=").append(content).append("]");
        return sb.toString();
    }
}
