/*
 * Message subtype that adds a battle id, a battle number, start and end times and a result to the
 * common fields. All of them are plain Strings with no parsing, so the times keep whatever format
 * they arrive in. It does not override getItemType, so its list kind still follows the inherited
 * type field.
 */
package com.velvirex.android.common.data;

public class CompeteFightMsgBody extends CommonMsgBody {

    private String battleId;//对战id
    private String battleNo;//对战编号
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String result;//对战结果

    public String getBattleId() {
        return battleId;
    }

    public String getBattleNo() {
        return battleNo;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getResult() {
        return result;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setBattleNo(String battleNo) {
        this.battleNo = battleNo;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
