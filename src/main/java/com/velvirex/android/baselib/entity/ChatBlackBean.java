package com.velvirex.android.baselib.entity;

public class ChatBlackBean {

}
