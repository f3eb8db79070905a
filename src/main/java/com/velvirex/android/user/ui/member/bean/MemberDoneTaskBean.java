package com.velvirex.android.user.ui.member.bean;

/**
 * 一个已完成的会员任务: 任务名称, 获得的经验值及完成时间
 */
public class MemberDoneTaskBean {
    private String taskName;
    private int experience;
    private String finishTime;

    public String getTaskName() {
        return taskName;
    }

    public int getExperience() {
        return experience;
    }

    public String getFinishTime() {
        return finishTime;
    }
}
