/*
 * Holds one parsed server response: the full body, status code, message, request id and the data
 * part kept as a JSON string. Setters fill the fields. getRefreshData and isEmptyData parse
 * dataStr again on each call instead of caching the result, so they always reflect the latest
 * setDataStr value.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrelio.zzkit.http.RefreshData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

public class ApiResponse {
    /**
     * 数据部分
     */
    public String dataStr;
    /**
     * 状态码
     */
    public int status;

    /**
     * 提示信息
     */
    public String message;

    /**
     * 完整的响应内容
     */
    public String responseStr;

    /**
     * 请求 id
     */
    public String requestId;

    public String getDataStr() {
        return dataStr;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads the refresh_data object out of dataStr and maps it to RefreshData with Gson. Returns
     * null when dataStr is null or empty, when there is no refresh_data object (for example
     * {"other":1}), or when any parsing step throws.
     */
    public RefreshData getRefreshData() {
        if (TextUtils.isEmpty(dataStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(dataStr).optJSONObject("refresh_data");
            return (jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), RefreshData.class));
        } catch (Exception unused) {
            return null;
        }
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Parsing as an object is tried first and as an array second. For example, "[]" fails the
     * object parse and then returns true from the array branch. Text that is neither a JSON object
     * nor a JSON array also counts as empty.
     */
    public boolean isEmptyData() {
        if (TextUtils.isEmpty(dataStr)) {
            return true;
        }
        try {
            return new JSONObject(dataStr).length() == 0;
        } catch (JSONException e) {
            try {
                return new JSONArray(dataStr).length() == 0;
            } catch (JSONException e2) {
                return true;
            }
        }
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Shows only the data part after the response: prefix, not the status or the message.
     */
    @Override
    public String toString() {

        return "response:" + dataStr;
    }
}
