package com.velvirex.android.user.ui.member.bean;

/**
 * 一个已完成的会员任务
 */
public class MemberDoneTaskBean {
}
