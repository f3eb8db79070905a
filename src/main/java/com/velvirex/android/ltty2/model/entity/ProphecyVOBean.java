package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

/**
 * The material part of MaterialDetailResBean. Nothing reads its fields yet, so it declares none.
 */
public class ProphecyVOBean implements Serializable {
}
