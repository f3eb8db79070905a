/*
 * Holds a target class, a send key and a filter id, each set through a setter that returns this
 * for chaining; only the target class has a getter here.
 */
package com.velvirex.android.common.im.parser;

public class Config {
    private Class<?> targetClass;
    private String key;
    private int filterId;

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Config setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public Config setSendKey(String sendKey) {
        this.key = sendKey;
        return this;
    }

    public Config setFilterId(int filterId) {
        this.filterId = filterId;
        return this;
    }
}
