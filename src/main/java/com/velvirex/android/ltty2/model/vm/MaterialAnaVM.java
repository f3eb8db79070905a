/*
 * Loads two analysis panels. Space analysis statistics are posted as a LiveDataResult to
 * analysisData. A recent-record list is counted into wins, pushes and losses, rendered as a tinted
 * SpannableStringBuilder, and posted to trendData. The two requests are independent of each other.
 * The record panel never posts an error: failures and empty replies are shown as zero counts.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MaterialTrend;
import com.velvirex.android.ltty2.model.entity.SpaceAnalysisBean;

import java.util.List;

public class MaterialAnaVM extends BaseViewModel {

    public MutableLiveData<LiveDataResult<SpaceAnalysisBean>> analysisData = new MutableLiveData<>();
    // 近期战绩
    public MutableLiveData<LiveDataResult<SpannableStringBuilder>> trendData = new MutableLiveData<>();

    private MaterialApi api;

    public MaterialAnaVM(@NonNull Application application) {
        super(application);
        api = new MaterialApi();
    }

    public void getAnalysisData(String timeType, String sportType) {
        onScopeStart(
                api.spaceAnalysis(
                        timeType,
                        sportType,
                        new ApiCallback<SpaceAnalysisBean>() {
                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                LiveDataResult<SpaceAnalysisBean> result = new LiveDataResult<>();
                                // The server's error code is discarded and -1 is always posted,
                                // together with the server's message.
                                result.setError(-1, errorMsg);
                                analysisData.setValue(result);
                            }

                            @Override
                            public void onSuccess(SpaceAnalysisBean data) {
                                if (data != null) {
                                    LiveDataResult<SpaceAnalysisBean> result = new LiveDataResult<>();
                                    result.setSuccessData(data);
                                    analysisData.setValue(result);
                                } else {
                                    // A null body is routed through onFailed, so observers see the
                                    // same -1 error as a failed request, with an empty message.
                                    onFailed(-1, "");
                                }
                            }
                        }));
    }

    public void getRecentResult(String labelId) {
        onScopeStart(
                api.getMaterialTrend(
                        labelId,
                        new ApiCallback<List<MaterialTrend>>() {
                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                LiveDataResult<SpannableStringBuilder> result = new LiveDataResult<>();
                                // A failed request still posts success, with all three counts
                                // shown as 0, so the panel always has text.
                                result.setSuccessData(setMatchchReuslt("", "", ""));
                                trendData.setValue(result);
                            }

                            @Override
                            public void onSuccess(List<MaterialTrend> data) {
                                if (data != null && !data.isEmpty()) {
                                    int win = 0;
                                    int noo = 0;
                                    int lose = 0;
                                    for (MaterialTrend item : data) {
                                        if (item != null) {
                                            // Codes 1 and 2 count as wins, 5 as a push, and 3, 4
                                            // and 7 as losses. Any other code, including the -1
                                            // fallback, is ignored, as are null items. Results 1,
                                            // 5, 3, 2 and 6 give 2 wins, 1 push and 1 loss.
                                            int res = StringParser.toInt(item.getProphecyResult(), -1);
                                            switch (res) {
                                                case 1:
                                                case 2:
                                                    win ++;
                                                    break;
                                                case 5:
                                                    noo ++;
                                                    break;
                                                case 3:
                                                case 4:
                                                case 7:
                                                    lose ++;
                                                    break;
                                            }
                                        }
                                    }
                                    LiveDataResult<SpannableStringBuilder> result = new LiveDataResult<>();
                                    result.setSuccessData(setMatchchReuslt(toResult(win), toResult(noo), toResult(lose)));
                                    trendData.setValue(result);
                                } else {
                                    // A null or empty list takes the failure path and shows zeros.
                                    onFailed(-1, "");
                                }
                            }
                        }));
    }

    /**
     * Zero and negative counts become the empty string, which setMatchchReuslt then shows as 0.
     */
    private String toResult(int count) {
        if (count > 0) {
            return "" + count;
        }
        return "";
    }

    /**
     * Builds win, push and loss segments in that order, each count followed by its label, tinted
     * its own fixed colour and separated by three spaces; an empty count shows as 0. Wins "3",
     * pushes "" and losses "1" read as 3 with WIN_LABEL, 0 with PUSH_LABEL, then 1 with
     * LOSE_LABEL.
     */
    public SpannableStringBuilder setMatchchReuslt(
            String wins, String pushes, String losses) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(
                TextTinter.tint(
                        (TextUtils.isEmpty(wins) ? "0" : wins) + StringChartConstant.WIN_LABEL,
                        Color.parseColor("#e82d2d")));
        builder.append("   ");
        builder.append(
                TextTinter.tint(
                        (TextUtils.isEmpty(pushes) ? "0" : pushes) + StringChartConstant.PUSH_LABEL,
                        Color.parseColor("#b6bccb")));
        builder.append("   ");
        builder.append(
                TextTinter.tint(
                        (TextUtils.isEmpty(losses) ? "0" : losses) + StringChartConstant.LOSE_LABEL,
                        Color.parseColor("#43d06b")));
        return builder;
    }
}
