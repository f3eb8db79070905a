package com.velvirex.android.common.data.bean;

/**
 * The answer to a vote: its code and message and, on success, the poll as it now stands.
 */
public class VoteResult {

    private int code;
    private String msg;
    private Vote date;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** The updated poll ("date" as the answer names it). */
    public Vote getDate() {
        return date;
    }

    public void setDate(Vote date) {
        this.date = date;
    }
}
