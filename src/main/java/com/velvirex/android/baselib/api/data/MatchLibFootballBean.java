/*
 * Groups a match plan list with the survey numbers and survey info into one Serializable object,
 * built in code through its constructor. Java serialization writes the referenced objects too, so
 * MatchPlanBean, SoccerSurveyDigital, SoccerSurveyInfo and the list must be serializable as well.
 */
package com.velvirex.android.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibFootballBean implements Serializable {

    private List<MatchPlanBean> matchPlanBeans;

    private SoccerSurveyDigital soccerSurveyDigital;

    private SoccerSurveyInfo soccerSurveyInfo;

    /**
     * The constructor is the only one, so there is no no-arg constructor. The arguments are stored
     * as given, without checks or copies, and null is accepted for each.
     */
    public MatchLibFootballBean(List<MatchPlanBean> matchPlanBeans, SoccerSurveyDigital soccerSurveyDigital, SoccerSurveyInfo soccerSurveyInfo) {
        this.matchPlanBeans = matchPlanBeans;
        this.soccerSurveyDigital = soccerSurveyDigital;
        this.soccerSurveyInfo = soccerSurveyInfo;
    }

    public List<MatchPlanBean> getMatchPlanBeans() {
        return matchPlanBeans;
    }

    public SoccerSurveyDigital getSoccerSurveyDigital() {
        return soccerSurveyDigital;
    }

    public SoccerSurveyInfo getSoccerSurveyInfo() {
        return soccerSurveyInfo;
    }

    public void setMatchPlanBeans(List<MatchPlanBean> matchPlanBeans) {
        this.matchPlanBeans = matchPlanBeans;
    }

    public void setSoccerSurveyDigital(SoccerSurveyDigital soccerSurveyDigital) {
        this.soccerSurveyDigital = soccerSurveyDigital;
    }

    public void setSoccerSurveyInfo(SoccerSurveyInfo soccerSurveyInfo) {
        this.soccerSurveyInfo = soccerSurveyInfo;
    }
}
