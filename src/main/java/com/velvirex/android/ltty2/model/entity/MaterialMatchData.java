/*
 * Specializes ResponseListBean for MaterialMatch items and adds no fields or methods.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.common.data.bean.ResponseListBean;
import com.velvirex.android.ltty2.entity.MaterialMatch;

public class MaterialMatchData extends ResponseListBean<MaterialMatch> {

}
