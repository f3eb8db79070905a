/*
 * Fixes ResponseListBean's element type to MaterialData in a concrete class.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.common.data.bean.ResponseListBean;

public class MaterialAuthorSchemeList extends ResponseListBean<MaterialData> {
}
