/*
 * A paged response whose list items are MatchLibData rows.
 */
package com.velvirex.android.baselib.api.data;

import com.velvirex.android.common.data.bean.ResponseListBean;

public class MatchLibDataBean extends ResponseListBean<MatchLibData> {
}
