/*
 * Holds one choice entry: a Chinese name, a confederation string and an int size. Only the name
 * has a setter.
 */
package com.velvirex.android.baselib.api.data;

public class SelectItem {

    private String cnName;
    private String confederation;
    /**
     * size is a primitive int and reads 0 when never set.
     */
    private int size;

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getConfederation() {
        return confederation;
    }

    public int getSize() {
        return size;
    }
}
