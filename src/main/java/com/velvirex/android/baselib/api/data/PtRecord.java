package com.velvirex.android.baselib.api.data;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * One page of the user's prediction records: the predicted matches with the paging fields.
 */
public class PtRecord extends ResponseListBean<PtMatchBean> {

}
