/*
 * Routes a list of HotMatchScoreBean from the API into MatchHotVM.hotScores through the viewModel
 * field it holds: success becomes data, and failure becomes the error code and message.
 */
package com.velvirex.android.ltty.ui.home.ui;

import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.ltty.data.HotMatchScoreBean;

import java.util.List;

class HotScoreCallback implements ApiCallback<List<HotMatchScoreBean>> {

    MatchHotVM viewModel;

    @Override
    public void onSuccess(List<HotMatchScoreBean> model) {
        viewModel.hotScores.setData(model);
    }

    @Override
    public void onFailed(int code, String msg) {
        viewModel.hotScores.setError(code, msg);
    }
}
