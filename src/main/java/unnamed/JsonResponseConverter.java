/*
 * Turns a Retrofit response body into T. It reads the whole body as text, strips null-valued keys
 * at every depth, and pulls status, message, data and request_id from the envelope. On status 0,
 * data is first passed to the configured response handler and then deserialised by Gson. Any other
 * status deserialises an empty object instead, so the caller still gets an instance. The instance
 * is then stamped with the envelope fields. Any exception inside the try is logged and reported as
 * a JSON error, and the method returns null; the body is closed in a finally block.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.Gson;
import okhttp3.ResponseBody;

/**
 * Unwraps a status/message/data/request_id envelope. Only status 0 deserialises data, and the
 * result type must extend ApiResponse.
 */
public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {

    public Type responseType;
    public final Gson gson;

    public JsonResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        responseType = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String jsonStr = value.string();
        Object returnData = null;

        try {
            // removeNullFields runs before the opt* reads, so a "data": null entry is gone here
            // and optString falls back to its empty-string default.
            JSONObject jsonObject = new JSONObject(jsonStr);
            removeNullFields(jsonObject);
            int status = jsonObject.optInt("status");
            String message = jsonObject.optString("message");
            String dataInfo = jsonObject.optString("data");
            String requestId = jsonObject.optString("request_id");

            String data;
            if (status == 0) {
                JsonParser jsonParser = new JsonParser();
                JsonElement dataElement = jsonParser.parse(dataInfo);
                // optString on a nested object returns its JSON text, so dataInfo can be handed to
                // Gson unchanged.
                if (dataElement.isJsonObject()) {
                    data = dataInfo;
                } else if (dataElement.isJsonNull()) {
                    // A null or absent data becomes "{}", so Gson still builds an instance that
                    // can carry status and message.
                    jsonObject = new JSONObject();
                    data = jsonObject.toString();
                } else {
                    // Arrays and primitives both land here; the ApiException is caught below and
                    // the call returns null.
                    throw new ApiException("wrong data type! data can not be JsonArray when not null!");
                }
            } else {
                // For a failure status, data is kept only as a string for setDataStr and is never
                // deserialised.
                data = dataInfo;
            }

            if (status == 0) {
                if (AppConfig.Companion.getResponseHandler() != null) {
                    AppConfig.Companion.getResponseHandler().handle(responseType, data);
                }
                // The handler sees the same data string before Gson parses it.
                returnData = gson.fromJson(data, responseType);
            } else {
                jsonObject = new JSONObject();
                String emptyJsonStr = jsonObject.toString();
                // An error response still yields a default-valued instance, so callers read the
                // failure from getStatus and getMessage.
                returnData = gson.fromJson(emptyJsonStr, responseType);
            }

            if (returnData instanceof ApiResponse) {
                ((ApiResponse) returnData).setStatus(status);
                ((ApiResponse) returnData).setMessage(message);
                ((ApiResponse) returnData).setDataStr(data);
                ((ApiResponse) returnData).setResponseStr(jsonStr);
                ((ApiResponse) returnData).setRequestId(requestId);
            } else {
                // Thrown when the configured type does not extend ApiResponse; the catch below
                // turns it into a null result.
                throw new IOException("响应数据类型必须继承XdpResponse");
            }
        } catch (Exception e) {
            Logger.error(ApiCallBuilder.Companion.getTAG(), "Http Json解析异常");
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Thread currentThread = Thread.currentThread();
            Logger.error("DpStatistic", "--->CockroachException:" + currentThread + "<---\n" + sw.toString());
            // The report carries the target type and the full stack trace, so a failing response
            // can be matched to its model class.
            CrashReporter.report("type=" + this.responseType + '\n' + sw.toString(), e.getClass().getName(), "", ErrorType.JSON_ERROR.getValue());
            e.printStackTrace();
            return null;
        } finally {
            value.close();
        }
        return (T) returnData;
    }

    /**
     * Recursively drops keys whose value is null from objects, but leaves null elements in arrays.
     * Example: {"a":null,"b":{"c":null},"d":[null,{"e":null}]} becomes {"b":{},"d":[null,{}]}.
     * Keys are gathered first and removed after the loop, because removing inside the loop would
     * change the map the keys iterator walks.
     */
    public final void removeNullFields(Object object) {
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            Iterator<String> keys = jsonObject.keys();
            Set<String> keysToRemove = new HashSet<>();
            while (keys.hasNext()) {
                String key = keys.next();
                if (jsonObject.isNull(key)) {
                    keysToRemove.add(key);
                } else {
                    Object value = jsonObject.opt(key);
                    removeNullFields(value);
                }
            }
            for (String key : keysToRemove) {
                jsonObject.remove(key);
            }
        } else if (object instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) object;
            for (int i = 0; i < jsonArray.length(); i++) {
                Object value = jsonArray.opt(i);
                removeNullFields(value);
            }
        }
    }
}
