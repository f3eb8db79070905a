/*
 * Supplies basketball data for a match-library info page on top of BaseMatchLibInfoVM, using its
 * httpApi, LiveData fields and pending-request counter. loadInfo sets the pending count to 3 and
 * starts three requests: pre-match plans, data odds and match situation info. Each callback calls
 * onRequestFinished before posting its LiveDataResult. The two overrides turn raw stat responses
 * into view data: bar-chart rows scaled against each section's largest value, and a named, ordered
 * list of season team stats.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.BaseMatchLibInfoVM;
import com.velvirex.android.baselib.api.data.MatchLibInfoBarStat;
import com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem;
import com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStat;
import com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem;
import com.velvirex.android.baselib.api.data.MatchPlanBean;
import com.velvirex.android.baselib.api.data.SoccerSurveyDigital;
import com.velvirex.android.baselib.api.data.SoccerSurveyInfo;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty2.entity.BarInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchLibInfoBasketballVM extends BaseMatchLibInfoVM {
    public MatchLibInfoBasketballVM(@NonNull Application application) {
        super(application);
    }
    /**
     * 加载赛前推介
     *
     * @param matchId 信息id
     */
    private void loadPlans(String matchId){
        // Both paths call onRequestFinished first, so this request reports back once however it
        // ends; the message and data are posted as received, with no default text and no null
        // check.
        onScopeStart(httpApi.getBasketballPlanList(
                matchId,
                new ScopeCallback<List<MatchPlanBean>>(this) {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        onRequestFinished();
                        LiveDataResult<List<MatchPlanBean>> result = new LiveDataResult<>();
                        result.setError(errorCode, msg);
                        matchPlanLiveData.setValue(result);
                    }

                    @Override
                    public void onSuccess(List<MatchPlanBean> data) {
                        onRequestFinished();
                        LiveDataResult<List<MatchPlanBean>> result = new LiveDataResult<>();
                        result.setSuccessData(data);
                        matchPlanLiveData.setValue(result);

                    }
                }
        ));
    }
    /**
     * 数据赔率
     */
    private void loadDigital(String matchId){
        // Same completion pattern as loadPlans, posting to surveyDigitalLiveData.
        onScopeStart(httpApi.getSoccerSurveyDigitalV(
                matchId,
                new ScopeCallback<SoccerSurveyDigital>(this) {
                    @Override
                    public void onSuccess(SoccerSurveyDigital d) {
                        onRequestFinished();
                        LiveDataResult<SoccerSurveyDigital> result = new LiveDataResult<>();
                        result.setSuccessData(d);
                        surveyDigitalLiveData.setValue(result);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        onRequestFinished();
                        LiveDataResult<SoccerSurveyDigital> result = new LiveDataResult<>();
                        result.setError(errorCode, msg);
                        surveyDigitalLiveData.setValue(result);
                    }
                }
        ));

    }
    /**
     * 赛况情报
     */
    private void loadSurveyInfo2(String matchId){
        // Basketball variant of the survey info request; same completion pattern, posting to
        // surveyInfoLiveData.
        onScopeStart(httpApi.getSoccerSurveyInfoBasketball(
                matchId,
                new ScopeCallback<SoccerSurveyInfo>(this) {
                    @Override
                    public void onSuccess(SoccerSurveyInfo d) {
                        onRequestFinished();
                        LiveDataResult<SoccerSurveyInfo> result = new LiveDataResult<>();
                        result.setSuccessData(d);
                        surveyInfoLiveData.setValue(result);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        onRequestFinished();
                        LiveDataResult<SoccerSurveyInfo> result = new LiveDataResult<>();
                        result.setError(errorCode, msg);
                        surveyInfoLiveData.setValue(result);
                    }
                }
        ));
    }
    public void loadInfo(String matchId){
        // If canRequest returns false, nothing is started and pendingRequestCount is left as it
        // was.
        if (!canRequest()){
            return;
        }
        // Set before the calls below because it must equal the number of loaders started, each of
        // which calls onRequestFinished once on success or failure; adding or removing a loader
        // means changing this number.
        pendingRequestCount = 3;
        loadPlans(matchId);
        loadDigital(matchId);
        loadSurveyInfo2(matchId);
    }
    @Override
    public List<List<BarInfo>> convertBarInfo(MatchLibInfoBarStat webSocketMatchLibInfoBarStat) {
        List<List<BarInfo>> result=new ArrayList();
        List<MatchLibInfoBarStatItem> quarter = webSocketMatchLibInfoBarStat.getQuarter();
        List<BarInfo> quarterInfo = new ArrayList<>();
        if (quarter != null && !quarter.isEmpty()){
            // Values are parsed first so Collections.max can find the largest; it is only reached
            // for a non-empty list, so it never throws for an empty one.
            List<Float> temp=new ArrayList<>();
            for (int i = 0; i < quarter.size(); i++) {
                temp.add(StringParser.toFloat(quarter.get(i).getValue()));
            }
            float max = Collections.max(temp);
            for (int i = 0; i < quarter.size(); i++) {
                MatchLibInfoBarStatItem item = quarter.get(i);
                BarInfo barInfo = new BarInfo();
                barInfo.setContent(item.getDesc());
                // Percent is value divided by max, e.g. values 10, 25 and 5 give 0.4, 1.0 and 0.2.
                // When max is zero or below, no percent is set, which also avoids dividing by
                // zero.
                if (max > 0){
                    barInfo.setPercent(StringParser.toFloat(item.getValue()) / max);
                }


                // The first four quarter items get the red color pair and any later ones get the
                // blue pair; the Point only packs two color ints into x and y.
                if (i < 4) {
                    barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                } else{
                    barInfo.setContentBGColor(new Point(0xFF6DA1FF, 0xFF90BDFF));
                }
                barInfo.setName(item.getName());
                // Type 0 marks quarter rows, 1 marks gap rows and 3 marks win rows.
                barInfo.setType(0);
                quarterInfo.add(barInfo);
            }
        }
        List<MatchLibInfoBarStatItem> gap = webSocketMatchLibInfoBarStat.getGap();
        List<BarInfo> gapInfo = new ArrayList<>();
        if (gap != null && !gap.isEmpty()){
            List<Float> temp=new ArrayList<>();
            for (int i = 0; i < gap.size(); i++) {
                temp.add(StringParser.toFloat(gap.get(i).getValue()));
            }


            float max = Collections.max(temp);
            for (int i = 0; i < gap.size(); i++) {
                MatchLibInfoBarStatItem item = gap.get(i);
                BarInfo barInfo = new BarInfo();
                barInfo.setContent(item.getDesc());
                if (max > 0){
                    barInfo.setPercent(StringParser.toFloat(item.getValue()) / max);
                }

                // Every gap row uses the red pair regardless of its position.
                barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                barInfo.setName(item.getName());
                barInfo.setType(1);
                gapInfo.add(barInfo);
            }
        }
        List<MatchLibInfoBarStatItem> win = webSocketMatchLibInfoBarStat.getWin();
        List<BarInfo> winInfo = new ArrayList<>();
        if (win != null && !win.isEmpty()){
            List<Float> temp=new ArrayList<>();
            for (int i = 0; i < win.size(); i++) {
                temp.add(StringParser.toFloat(win.get(i).getValue()));
            }
            float max = Collections.max(temp);

            for (int i = 0; i < win.size(); i++) {
                MatchLibInfoBarStatItem item = win.get(i);
                BarInfo barInfo = new BarInfo();
                barInfo.setContent(item.getDesc());

                if (max > 0){
                    barInfo.setPercent(StringParser.toFloat(item.getValue()) / max);
                }

                barInfo.setContentBGColor(new Point(0xFFEC6868, 0xFFFF7D7D));
                barInfo.setName(item.getName());
                barInfo.setType(3);
                winInfo.add(barInfo);
            }
        }

        // Among the non-empty groups the order is always quarter, gap, win.
        if (!quarterInfo.isEmpty()){
            result.add(quarterInfo);
        }
        if (!gapInfo.isEmpty()){
            result.add(gapInfo);
        }
        if (!winInfo.isEmpty()){
            result.add(winInfo);
        }

        return result;
    }

    @Override
    public List<MatchLibInfoSeasonTeamStatItem> convertSeasonTeamStat(MatchLibInfoSeasonTeamStat webSocketMatchLibInfoSeasonTeamStat) {
        List result=new ArrayList();
        MatchLibInfoSeasonTeamStatItem wrate = webSocketMatchLibInfoSeasonTeamStat.getWRate();
        if (wrate != null){
            wrate.setName(StringChartConstant.WIN_RATE);
            result.add(wrate);
        }
        MatchLibInfoSeasonTeamStatItem attack = webSocketMatchLibInfoSeasonTeamStat.getAttack();
        if (attack != null){
            attack.setName("进攻");
            result.add(attack);
        }
        MatchLibInfoSeasonTeamStatItem defend = webSocketMatchLibInfoSeasonTeamStat.getDefend();
        if (defend != null){
            defend.setName("防守");
            result.add(defend);
        }

        return result;
    }
}
