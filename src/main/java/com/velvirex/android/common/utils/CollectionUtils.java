/*
 * Null-tolerant emptiness check in which a null collection counts as empty.
 */
package com.velvirex.android.common.utils;

import java.util.Collection;

public class CollectionUtils {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
