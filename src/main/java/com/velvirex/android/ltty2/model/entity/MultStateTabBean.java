package com.velvirex.android.ltty2.model.entity;

/**
 * 料的一场比赛的结果: the odds picked, the material's result, the match result and the points result.
 */
public class MultStateTabBean {
    private ProphecyOdsVOBean prophecyOdsVOBean;
    private String prophecyResult;
    private String result;
    private String ptResult;

    public ProphecyOdsVOBean getProphecyOdsVOBean() {
        return prophecyOdsVOBean;
    }

    public String getProphecyResult() {
        return prophecyResult;
    }

    public String getResult() {
        return result;
    }

    public String getPtResult() {
        return ptResult;
    }
}
