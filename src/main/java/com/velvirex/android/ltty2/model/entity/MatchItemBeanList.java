package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * One page of the selectable match list (MaterialApi.getSelectMatchList), each row a
 * MatchItemBean. Adds no members of its own.
 */
public class MatchItemBeanList extends ResponseListBean<MatchItemBean> {

}
