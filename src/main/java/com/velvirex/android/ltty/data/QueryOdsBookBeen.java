/*
 * Serializable holder of a bookmaker's numeric id and name; nothing in this class ever sets either
 * field.
 */
package com.velvirex.android.ltty.data;

import java.io.Serializable;

/**
 * 指数公司 (bookmaker)
 */
public class QueryOdsBookBeen implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
