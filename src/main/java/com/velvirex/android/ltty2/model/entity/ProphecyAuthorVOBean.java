package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

/**
 * The author part of MaterialDetailResBean. Nothing reads its fields yet, so it declares none.
 */
public class ProphecyAuthorVOBean implements Serializable {
}
