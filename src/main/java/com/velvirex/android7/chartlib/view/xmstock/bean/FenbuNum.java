package com.velvirex.android7.chartlib.view.xmstock.bean;

/**
 * The distribution counts that come with a {@link FenbuInfo}. Nothing reads its values yet, so it
 * holds no fields; Gson fills an instance for the "fenbuNum" object.
 */
public class FenbuNum {
}
