/*
 * Holds one value of any type, set in the constructor and read back through getData.
 */
package com.velvirex.android.common.livedata;

public class DataResultExt<T> {
    private T data;

    public DataResultExt(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
