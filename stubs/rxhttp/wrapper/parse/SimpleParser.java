/*
 * Stand-in for rxhttp.wrapper.parse.SimpleParser (RxHttp fork, not served by any registry): the whole
 * body as the given type; String takes the body as it is.
 */
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.utils.GsonUtil;

public class SimpleParser<T> extends AbstractParser<T> {

    protected SimpleParser() {
        super();
    }

    public SimpleParser(Type type) {
        super(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        String result = getResult(response);
        if (mType == String.class) {
            return (T) result;
        }
        T value = GsonUtil.fromJson(result, mType);
        if (value == null) {
            throw new ParseException("-1", ResponseParser.PARSE_ERROR, response.request().url().toString());
        }
        return value;
    }
}
