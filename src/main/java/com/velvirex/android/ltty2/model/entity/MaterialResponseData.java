/*
 * Fixes the element type of ResponseListBean to MaterialData and adds no members of its own.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.common.data.bean.ResponseListBean;

public class MaterialResponseData extends ResponseListBean<MaterialData> {
    //material list model
}
