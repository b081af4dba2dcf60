/*
 * Pairs an HTTP status code with a JSON body that is attached after construction; toString reads
 * data, so data must be set first.
 */
package app.network2;

import org.json.JSONObject;

public class HttpResponse {
    public int httpStatus;
    public JSONObject data;

    public HttpResponse(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "httpStatus=" + httpStatus + ", data=" + data.toString();
    }

}
