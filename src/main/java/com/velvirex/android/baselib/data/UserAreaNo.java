/*
 * Read-only pair of strings: a state code and its zhName.
 */
package com.velvirex.android.baselib.data;

public class UserAreaNo {

    private String stateCode;
    private String zhName;

    public String getStateCode() {
        return stateCode;
    }

    public String getZhName() {
        return zhName;
    }
}
