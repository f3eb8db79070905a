/*
 * Stand-in for rxhttp.wrapper.parse.ResponseParser of the app's RxHttp fork (not served by any
 * registry): reads the server's envelope {"code", "msg", "data"} and emits data. A code other than 200
 * is told to the ResponseCodeListener and fails with ParseException(code, msg).
 */
package rxhttp.wrapper.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import rxhttp.RxHttp;
import rxhttp.DefaultConfig;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.utils.GsonUtil;
import rxhttp.wrapper.utils.LogUtil;

public class ResponseParser<T> extends AbstractParser<T> {

    /** The code of a successful answer. */
    public static final int SUCCESS_CODE = 200;
    /** The message of an answer that cannot be read. */
    public static final String PARSE_ERROR = "数据解析失败，请稍后重试";

    protected ResponseParser() {
        super();
    }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        String url = response.request().url().toString();
        String result = getResult(response);
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(result).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            LogUtil.log("not a JSON object: " + url + " " + e.getMessage());
            throw new ParseException("-1", PARSE_ERROR, url);
        }
        int code;
        String msg;
        try {
            code = envelope.has("code") && !envelope.get("code").isJsonNull() ? envelope.get("code").getAsInt() : -1;
            JsonElement msgElement = envelope.get("msg");
            msg = msgElement != null && !msgElement.isJsonNull() ? msgElement.getAsString() : null;
        } catch (RuntimeException e) {
            LogUtil.log("bad envelope: " + url + " " + e.getMessage());
            throw new ParseException("-1", PARSE_ERROR, url);
        }
        if (code != SUCCESS_CODE) {
            DefaultConfig.ResponseCodeListener listener = RxHttp.getResponseCodeListener();
            if (listener != null) {
                listener.onResult(code, msg);
            }
            throw new ParseException(String.valueOf(code), msg, url);
        }
        T data = convert(envelope.get("data"), msg);
        if (data == null) {
            throw new ParseException(String.valueOf(code), msg, url);
        }
        return data;
    }

    /**
     * data as the parser's type. A String takes a JSON object or array as its text; a missing data
     * gives the message for a String and an empty list for a List.
     */
    @SuppressWarnings("unchecked")
    protected T convert(JsonElement data, String msg) {
        Type raw = mType instanceof ParameterizedType ? ((ParameterizedType) mType).getRawType() : mType;
        if (data == null || data.isJsonNull()) {
            if (mType == String.class) {
                return (T) (msg != null ? msg : "");
            }
            if (raw == List.class) {
                return (T) new ArrayList<>();
            }
            return null;
        }
        if (mType == String.class && !data.isJsonPrimitive()) {
            return (T) data.toString();
        }
        return GsonUtil.getGson().fromJson(data, mType);
    }
}
