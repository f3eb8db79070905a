package com.velvirex.android.ltty3.constant;

/**
 * Declares no members, so it provides no constants yet.
 */
public class MatchPageCons {
}
