/*
 * Empty marker interface that the three CDN signer classes implement.
 */
package com.velvirex.android.ltty4.cdn;

public interface CdnAuth {

}
