package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * The same page as MatchItemBeanList (MaterialApi.getSelectMatchList2), each row a
 * MatchItemWholeBean with its odds. Adds no members of its own.
 */
public class MatchItemBeanList2 extends ResponseListBean<MatchItemWholeBean> {

}
