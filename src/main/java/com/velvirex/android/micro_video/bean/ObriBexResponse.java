package com.velvirex.android.micro_video.bean;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * 小视频分页，条目为 ObriBex；字段都来自 ResponseListBean
 */
public class ObriBexResponse extends ResponseListBean<ObriBex> {
}
