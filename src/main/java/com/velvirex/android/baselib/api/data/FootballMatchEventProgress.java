/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package com.velvirex.android.baselib.api.data;

public class FootballMatchEventProgress {

}
