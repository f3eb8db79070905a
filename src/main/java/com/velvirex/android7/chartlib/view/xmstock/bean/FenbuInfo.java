/*
 * Holds a table of string rows and a FenbuNum. Neither field is assigned anywhere in this class.
 */
package com.velvirex.android7.chartlib.view.xmstock.bean;

import java.util.List;

public class FenbuInfo {
    private List<List<String>> table;
    private FenbuNum fenbuNum;

    public List<List<String>> getTable() {
        return table;
    }

    public FenbuNum getFenbuNum() {
        return fenbuNum;
    }
}
