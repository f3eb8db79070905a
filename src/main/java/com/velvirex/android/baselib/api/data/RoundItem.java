/*
 * Public-field pair of a round label and a String list, boList.
 */
package com.velvirex.android.baselib.api.data;

public class RoundItem {

    public java.util.List<String> boList;
    public String round;
}
