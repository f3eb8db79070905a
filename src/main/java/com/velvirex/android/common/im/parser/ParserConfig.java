/*
 * Extends Config with a send key and a match id; create starts a chain of setters that each return
 * this as a ParserConfig.
 */
package com.velvirex.android.common.im.parser;

public class ParserConfig extends Config {
    private String sendKey;
    private int matchId;

    public static ParserConfig create() {
        return new ParserConfig();
    }

    @Override
    public Class<?> getTargetClass() {
        return super.getTargetClass();
    }

    /**
     * Returns only the value stored by setSendKeyValue; setSendKey2 writes the base class field,
     * which this getter does not read.
     */
    public String getSendKey() {
        return sendKey;
    }

    /**
     * A value of 0 or less makes BallParser accept every match.
     */
    public int getMatchId() {
        return matchId;
    }

    public ParserConfig setTargetClass2(Class<?> targetClass) {
        super.setTargetClass(targetClass);
        return this;
    }

    public ParserConfig setSendKey2(String sendKey) {
        super.setSendKey(sendKey);
        return this;
    }

    public ParserConfig setMatchId(int matchId) {
        this.matchId = matchId;
        return this;
    }

    public ParserConfig setSendKeyValue(String sendKey) {
        this.sendKey = sendKey;
        return this;
    }

    public ParserConfig setFilterId2(int filterId) {
        super.setFilterId(filterId);
        return this;
    }
}
