/*
 * Empty interface with no methods, declared in the converter package.
 */
package com.velvirex.android.ltty4.converter;

public interface DomainConverter {
}
