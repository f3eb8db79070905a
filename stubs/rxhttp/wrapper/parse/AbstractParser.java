/*
 * Stand-in for rxhttp.wrapper.parse.AbstractParser (RxHttp fork, not served by any registry): a parser
 * whose result type is given, or read from the type argument of an anonymous subclass
 * (new ResponseParser<User>() {}).
 */
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public abstract class AbstractParser<T> implements Parser<T> {

    protected final Type mType;

    protected AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException(getClass().getName() + " must give its type argument");
        }
        mType = resultType(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    protected AbstractParser(Type type) {
        mType = type;
    }

    /**
     * The result type for the subclass's type argument; a subclass whose result wraps its type
     * argument (a list of it, say) says so here. Runs inside the constructor.
     */
    protected Type resultType(Type typeArgument) {
        return typeArgument;
    }

    public Type getType() {
        return mType;
    }

    /**
     * The body as text; an HTTP status outside 2xx fails with HttpStatusCodeException.
     */
    protected static String getResult(Response response) throws IOException {
        ResponseBody body = response.body();
        String result = body != null ? body.string() : "";
        if (!response.isSuccessful()) {
            throw new HttpStatusCodeException(response, result);
        }
        return result;
    }
}
