/*
 * Wraps one search term; the no-argument constructor leaves name null, the other sets it.
 */
package com.velvirex.android.baselib.api.data;

public class HotSearch {

    private String name;

    public String getName() {
        return name;
    }

    public HotSearch() {
    }

    public HotSearch(String name) {
        this.name = name;
    }
}
