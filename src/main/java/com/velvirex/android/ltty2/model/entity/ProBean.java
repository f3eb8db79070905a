package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

/**
 * One entry of BeforePublishDetailBean.prophecyList. Nothing reads its fields yet, so it declares
 * none.
 */
public class ProBean implements Serializable {
}
