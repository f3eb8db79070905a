/*
 * Stand-in for rxhttp.wrapper.parse.ResponseListParser of the app's RxHttp fork (not served by any
 * registry): like ResponseParser, with data a JSON array of the type argument.
 */
package rxhttp.wrapper.parse;

import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;

public class ResponseListParser<T> extends ResponseParser<List<T>> {

    protected ResponseListParser() {
        super();
    }

    public ResponseListParser(Type elementType) {
        super(ParameterizedTypeImpl.get(List.class, elementType));
    }

    @Override
    protected Type resultType(Type typeArgument) {
        return ParameterizedTypeImpl.get(List.class, typeArgument);
    }
}
