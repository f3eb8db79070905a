package com.velvirex.android.ltty.ui.detail.adapter.chat;

import com.velvirex.android.baselib.api.data.MatchHalfFullInfoBean;

import java.util.List;

/**
 * Basketball 半全场胜负: the same column table as football. The screen passes withDraw false,
 * as a basketball game can't end level.
 */
public class AnaBBHalfFullAdapter extends AnaFBHalfFullAdapter {

    public AnaBBHalfFullAdapter(List<MatchHalfFullInfoBean> data, boolean withDraw) {
        super(data, withDraw);
    }
}
