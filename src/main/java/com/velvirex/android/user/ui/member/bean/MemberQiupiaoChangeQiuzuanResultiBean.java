package com.velvirex.android.user.ui.member.bean;

/**
 * 球票兑换球钻的结果
 */
public class MemberQiupiaoChangeQiuzuanResultiBean {
}
