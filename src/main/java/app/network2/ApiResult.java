/*
 * Holds the common response envelope read from JSON by parse: a business code, two messages and an
 * optional data object. Success means bizCode is exactly "0000".
 */
package app.network2;

import android.text.TextUtils;

import app.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
    public String bizCode;
    public String message;
    public String displayMsg;
    public JSONObject data;

    public String getBizCode() {
        return bizCode;
    }
    /**
     * optString turns missing keys into empty strings, and optJSONObject leaves data null when the
     * key is absent or not an object.
     */
    public void parse(JSONObject json) throws JSONException {
        bizCode = json.optString("bizCode");
        message = json.optString("message");
        displayMsg = json.optString("displayMsg");
        data = json.optJSONObject("data");

    }

    public JSONObject getData() {
        return data;
    }

    /**
     * An empty object still counts as data, since its toString is "{}".
     */
    public boolean hasData() {
        return data != null && !TextUtils.isEmpty(data.toString());
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(bizCode) && bizCode.equals("0000");
    }

    @Override
    public String toString() {
        JsonUtils.JsonBuilder jb = new JsonUtils.JsonBuilder();
        jb.put("bizCode", bizCode).put("message", message).
                put("displayMsg", displayMsg);
        return jb.toJsonString();
    }
}
