package com.velvirex.android.ltty1.ui.personal.bean.info;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * 资讯评论或点赞实体bean整体
 *
 */
public class InfoCommentBeanEntity extends ResponseListBean<InfoCommentBean> {

}
