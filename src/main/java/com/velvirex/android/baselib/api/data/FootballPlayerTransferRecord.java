package com.velvirex.android.baselib.api.data;

/**
 * A player's transfer history (转会记录) and the summed transfer fee with its unit.
 */
public class FootballPlayerTransferRecord {

    public java.util.List<Transfer> list;
    public String transferFee;
    public String transferFeeUnit;

    /**
     * One move: the date, the club left and the club joined, and what the move was (type and fee).
     */
    public static class Transfer {
        public String transferTime;
        public String fromTeamName;
        public String fromTeamLogo;
        public String toTeamName;
        public String toTeamLogo;
        public String transferType;
        public String transferFee;
        public String transferFeeUnit;
    }
}
