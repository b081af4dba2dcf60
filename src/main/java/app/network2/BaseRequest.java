/*
 * Base for one API call: subclasses supply the path, API name and response parser, while the
 * constructor seeds common parameters and timeouts. The request URL joins the configured gateway
 * address with the path. parseResponse turns any parsing failure into a result with bizCode
 * "10004".
 */
package app.network2;

import android.os.Build;

import com.talnero.easysdk.device.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;

import org.json.JSONObject;

import spconfig.ConfigManager;

public abstract class BaseRequest {

    //超时时间
    public final int defaultConnectTimeout = 15 * 1000;
    public final int defaultReadTimeout = 15 * 1000;

    public final int maxRetry = 1;


    public boolean enabled = true;
    public int connectTimeout;
    public int readTimeout;
    public Map<String, String> headers = new HashMap<>();
    public Map<String, Object> params = new HashMap<>();
    public int apiVersion = 1;
    public String method = "GET";


    /**
     * Runs addCommonParams before any subclass constructor, so api_version records this class's
     * apiVersion of 1 even if a subclass later changes the field.
     */
    public BaseRequest() {
        addCommonParams();
        setConnectTimeout(defaultConnectTimeout);
        setReadTimeout(defaultReadTimeout);
    }

    public String getGateway() {
        return "gateWay";
    }

    /**
     * Looks up the address for the key returned by getGateway in ConfigManager; subclasses can
     * override getGateway to pick another entry.
     */
    public String getBaseUrl() {
        String envGateway = getGateway();
        return ConfigManager.getInstance().getConfigUrl(envGateway);
    }

    public abstract String getPath();

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * A null value is stored as an empty string, not as null.
     */
    public void putParam(String key, Object value) {
        if (value == null) {
            this.params.put(key, "");
        } else {
            this.params.put(key, value);
        }
    }

    public void putHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public abstract String getApiName();

    public abstract ApiResult parse(JSONObject responseJson) throws Exception;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Mock builds append "/" plus the bizType parameter; if it was never set, string concatenation
     * appends "null".
     */
    public String getRequestUrl() {
        String buildType = ConfigManager.getBuildType();
        if ("Mock".equals(buildType)) {
            return getBaseUrl() + getPath() + "/" + this.params.get("bizType");
        } else {
            return getBaseUrl() + getPath();
        }
    }

    public final void addCommonParams() {
        putParam("api_version", apiVersion + "");
        params.put("os_type", "android");
        params.put("os_version", Build.VERSION.SDK_INT + "");
        // If any lookup throws, the keys after it are not added; api_version, os_type and
        // os_version are already in place by then.
        try {
            AndroidUtils.getScreenWidth(AppContext.getContext());
            AndroidUtils.getScreenHeight(AppContext.getContext());
            params.put("app_version", AndroidUtils.getVersionCode(AppContext.getContext()) + "");
            params.put("sdk_version", "10008");
        } catch (Exception e) {

        }

    }

    public ApiResult parseResponse(JSONObject responseJson) throws Exception {
        // Any exception from the subclass parse, runtime ones included, yields a plain ApiResult
        // whose bizCode "10004" fails isSuccess.
        try {
            return parse(responseJson);
        } catch (Exception e) {
            JSONObject json = new JSONObject("{\"bizCode\":\"10004\",\"message\":\"The format of data is error.\"}");
            ApiResult result = new ApiResult();
            result.parse(json);
            return result;
        }
    }

}
