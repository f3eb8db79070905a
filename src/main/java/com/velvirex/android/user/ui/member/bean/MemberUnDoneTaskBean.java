package com.velvirex.android.user.ui.member.bean;

import java.util.List;

/**
 * 未完成的会员任务, 按新手、每日、每周、每月及日常分组
 */
public class MemberUnDoneTaskBean {
    private List<DailyTaskDetailListBean> firstTaskDetailList;
    private List<DailyTaskDetailListBean> dailyTaskDetailList;
    private List<DailyTaskDetailListBean> weeklyTaskDetailList;
    private List<DailyTaskDetailListBean> onthlyTaskDetailList;
    private List<DailyTaskDetailListBean> timesTaskDetailList;

    public List<DailyTaskDetailListBean> getFirstTaskDetailList() {
        return firstTaskDetailList;
    }

    public List<DailyTaskDetailListBean> getDailyTaskDetailList() {
        return dailyTaskDetailList;
    }

    public List<DailyTaskDetailListBean> getWeeklyTaskDetailList() {
        return weeklyTaskDetailList;
    }

    public List<DailyTaskDetailListBean> getOnthlyTaskDetailList() {
        return onthlyTaskDetailList;
    }

    public List<DailyTaskDetailListBean> getTimesTaskDetailList() {
        return timesTaskDetailList;
    }

    /**
     * 一个未完成的任务: 名称, 说明, 完成后获得的经验值, 已完成次数及需完成的次数
     */
    public static class DailyTaskDetailListBean {
        private String taskName;
        private String taskDesc;
        private int experience;
        private int finishNum;
        private int targetNum;

        public String getTaskName() {
            return taskName;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public int getExperience() {
            return experience;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public int getTargetNum() {
            return targetNum;
        }
    }
}
