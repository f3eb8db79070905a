/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.velvirex.android.baselib.data;

public class MatchSurvey {

}
