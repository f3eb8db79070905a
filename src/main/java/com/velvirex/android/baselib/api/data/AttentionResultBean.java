/*
 * Two counts sent by the server as strings, num and maxNum, read through getters.
 */
package com.velvirex.android.baselib.api.data;

public class AttentionResultBean {

    private String maxNum;
    private String num;

    public String getMaxNum() {
        return maxNum;
    }

    public String getNum() {
        return num;
    }
}
