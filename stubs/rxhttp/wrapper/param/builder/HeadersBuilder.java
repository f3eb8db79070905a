/*
 * Stand-in for rxhttp.wrapper.param.builder.HeadersBuilder of the app's RxHttp fork (not served by any
 * registry): the header part of a request builder.
 */
package rxhttp.wrapper.param.builder;

import rxhttp.wrapper.param.Param;

public interface HeadersBuilder {

    Param addHeader(String key, String value);

    /** Asks for the bytes from startIndex to endIndex; an endIndex below 0 means to the end. */
    Param setRangeHeader(long startIndex, long endIndex);
}
