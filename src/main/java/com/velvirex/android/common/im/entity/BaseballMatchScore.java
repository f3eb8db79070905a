/*
 * Gson model for a baseball score payload. Unlike BaseballAllScore, it builds on PsBean directly
 * and uses its own nested types rather than the shared schedule beans. Current, Normaltime and
 * Period1 to Period10 each parse into a small bean holding a match id, two integer team values and
 * a type code, and mqttName is read as a plain string. Every getter and setter only reads or
 * writes one field, so any checks on the values fall to the caller.
 */
package com.velvirex.android.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class BaseballMatchScore extends PsBean {
    /**
     * The Current, Normaltime and period fields start null and stay null when their key is absent,
     * so callers must check them before reading a nested value.
     */
    @SerializedName("Current")
    private CurrentBean Current;
    @SerializedName("Normaltime")
    private NormaltimeBean Normaltime;
    @SerializedName("Period1")
    private PeriodBean Period1;
    /**
     * Period10 sits between Period1 and Period2 here; Gson binds by the annotated key, so moving
     * it changes nothing.
     */
    @SerializedName("Period10")
    private PeriodBean Period10;
    @SerializedName("Period2")
    private PeriodBean Period2;
    @SerializedName("Period3")
    private PeriodBean Period3;
    @SerializedName("Period4")
    private PeriodBean Period4;
    @SerializedName("Period5")
    private PeriodBean Period5;
    @SerializedName("Period6")
    private PeriodBean Period6;
    @SerializedName("Period7")
    private PeriodBean Period7;
    @SerializedName("Period8")
    private PeriodBean Period8;
    @SerializedName("Period9")
    private PeriodBean Period9;
    /**
     * Read as the raw string under the same key; the class does nothing else with it.
     */
    @SerializedName("mqttName")
    private String mqttName;

    /**
     * CurrentBean, NormaltimeBean and PeriodBean declare the same four fields yet are separate
     * classes. A value of one cannot be passed to a setter typed for another, and any change to
     * the shared shape has to be made in all three.
     */
    public static class CurrentBean {
        /**
         * Belongs to this nested object only; nothing here ties it to the outer matchId.
         */
        @SerializedName("matchId")
        private int matchId;
        /**
         * Ints default to 0 when the key is missing, so an absent value reads the same as an
         * explicit zero.
         */
        @SerializedName("team1")
        private int team1;
        @SerializedName("team2")
        private int team2;
        /**
         * Unlike the ints, a missing typeCode stays null.
         */
        @SerializedName("typeCode")
        private String typeCode;

        
        public int getTeam1() {
            return this.team1;
        }

        
        public void setTeam1(int team1) {
            this.team1 = team1;
        }

        
        public int getTeam2() {
            return this.team2;
        }

        
        public void setTeam2(int team2) {
            this.team2 = team2;
        }

        
        public int getMatchId() {
            return this.matchId;
        }

        
        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        
        public String getTypeCode() {
            return this.typeCode;
        }

        
        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }

    /**
     * Returns null if the payload had no mqttName key.
     */
    public String getMqttName() {
        return this.mqttName;
    }

    public void setMqttName(String mqttName) {
        this.mqttName = mqttName;
    }

    /**
     * Reads the matchId field inherited from PsBean, not the matchId held by any of the nested
     * beans.
     */
    @Override
    public int getMatchId() {
        return this.matchId;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    
    public CurrentBean getCurrent() {
        return this.Current;
    }

    
    public void setCurrent(CurrentBean Current) {
        this.Current = Current;
    }

    
    public NormaltimeBean getNormaltime() {
        return this.Normaltime;
    }

    
    public void setNormaltime(NormaltimeBean Normaltime) {
        this.Normaltime = Normaltime;
    }

    
    public PeriodBean getPeriod1() {
        return this.Period1;
    }

    
    public void setPeriod1(PeriodBean Period1) {
        this.Period1 = Period1;
    }

    
    public PeriodBean getPeriod2() {
        return this.Period2;
    }

    
    public void setPeriod2(PeriodBean Period2) {
        this.Period2 = Period2;
    }

    
    public PeriodBean getPeriod3() {
        return this.Period3;
    }

    
    public void setPeriod3(PeriodBean Period3) {
        this.Period3 = Period3;
    }

    
    public PeriodBean getPeriod4() {
        return this.Period4;
    }

    
    public void setPeriod4(PeriodBean Period4) {
        this.Period4 = Period4;
    }

    
    public PeriodBean getPeriod5() {
        return this.Period5;
    }

    
    public void setPeriod5(PeriodBean Period5) {
        this.Period5 = Period5;
    }

    
    public PeriodBean getPeriod6() {
        return this.Period6;
    }

    
    public void setPeriod6(PeriodBean Period6) {
        this.Period6 = Period6;
    }

    
    public PeriodBean getPeriod7() {
        return this.Period7;
    }

    
    public void setPeriod7(PeriodBean Period7) {
        this.Period7 = Period7;
    }

    
    public PeriodBean getPeriod8() {
        return this.Period8;
    }

    
    public void setPeriod8(PeriodBean Period8) {
        this.Period8 = Period8;
    }

    
    public PeriodBean getPeriod9() {
        return this.Period9;
    }

    
    public void setPeriod9(PeriodBean Period9) {
        this.Period9 = Period9;
    }

    
    public PeriodBean getPeriod10() {
        return this.Period10;
    }

    
    public void setPeriod10(PeriodBean Period10) {
        this.Period10 = Period10;
    }

    /**
     * Same shape as CurrentBean, kept as its own type for the Normaltime key.
     */
    public static class NormaltimeBean {
        /**
         * As in CurrentBean, this id is parsed separately from the outer matchId.
         */
        @SerializedName("matchId")
        private int matchId;
        @SerializedName("team1")
        private int team1;
        @SerializedName("team2")
        private int team2;
        @SerializedName("typeCode")
        private String typeCode;

        
        public int getTeam1() {
            return this.team1;
        }

        
        public void setTeam1(int team1) {
            this.team1 = team1;
        }

        
        public int getTeam2() {
            return this.team2;
        }

        
        public void setTeam2(int team2) {
            this.team2 = team2;
        }

        
        public int getMatchId() {
            return this.matchId;
        }

        
        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        
        public String getTypeCode() {
            return this.typeCode;
        }

        
        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }

    /**
     * Shared by all ten numbered period fields, so one PeriodBean instance can be set on several
     * of them at once.
     */
    public static class PeriodBean {
        @SerializedName("matchId")
        private int matchId;
        @SerializedName("team1")
        private int team1;
        @SerializedName("team2")
        private int team2;
        @SerializedName("typeCode")
        private String typeCode;

        
        public int getTeam1() {
            return this.team1;
        }

        
        public void setTeam1(int team1) {
            this.team1 = team1;
        }

        
        public int getTeam2() {
            return this.team2;
        }

        
        public void setTeam2(int team2) {
            this.team2 = team2;
        }

        
        public int getMatchId() {
            return this.matchId;
        }

        
        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        
        public String getTypeCode() {
            return this.typeCode;
        }

        
        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }
}
