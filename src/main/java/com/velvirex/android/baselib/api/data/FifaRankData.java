package com.velvirex.android.baselib.api.data;

/**
 * One team of a FIFA / FIBA world ranking: rank, points now and before, the change in rank, and
 * the team. Points carry decimals; the page shows them truncated.
 */
public class FifaRankData {

    public Double point;
    public Double prePoint;
    public Integer rank;
    public Integer rankChange;
    public Integer teamId;
    public String teamLogo;
    public String teamName;
}
