/*
 * Adds helpers that set HTTP Range headers on rxhttp's HeadersBuilder.
 */
package rx.builders;

import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.builder.HeadersBuilder;

public final class HeadersBuilderKt {
   public static final Param setRangeFrom(HeadersBuilder builder, long start) {
      // An end of -1 asks for an open-ended range from start.
      return builder.setRangeHeader(start, -1L);
   }

   public static final Param setRange(HeadersBuilder builder, long start, long end) {
      long endLen;
      // An end below start becomes open-ended: setRange(100, 50) yields "bytes=100-", while
      // setRange(0, 99) yields "bytes=0-99".
      if (end >= start) {
         endLen = end;
      } else {
         endLen = -1L;
      }

      String value = "bytes=" + start + '-';
      if (endLen >= 0L) {
         value = value + endLen;
      }

      // Adds the header through addHeader under the name "RANGE", not through setRangeHeader.
      return builder.addHeader("RANGE", value);
   }
}
