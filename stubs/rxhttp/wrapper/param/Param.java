/*
 * Stand-in for rxhttp.wrapper.param.Param of the app's RxHttp fork (not served by any registry): a
 * request under construction, with its headers and files.
 */
package rxhttp.wrapper.param;

import rxhttp.wrapper.param.builder.FileBuilder;
import rxhttp.wrapper.param.builder.HeadersBuilder;

public interface Param extends HeadersBuilder, FileBuilder {
}
