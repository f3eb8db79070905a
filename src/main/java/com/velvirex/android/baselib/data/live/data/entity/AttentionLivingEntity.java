package com.velvirex.android.baselib.data.live.data.entity;

public class AttentionLivingEntity {

    private String list;

    public String getList() {
        return list;
    }

    public static class ListBean {

    }
}
