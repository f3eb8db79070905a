package com.velvirex.android8.config;

/**
 * Adding constants anywhere but the end shifts the ordinal of every later constant.
 */
public enum UpDataType {
    XIAOMI,  //小米
    VIVO,  //vivo
    OPPO,  //OPPO
    WEIBO,  //微博
    TOUTIAO_DOUYIN,   //头条抖音
    KUAISHOU,  //快手
    KUAISHOU_API,   //快手Api
    UC_HUICHUAN,   //UC监测回传
    UC_HUICHUAN_SDK,   //UC监测回传SDK
    YIXIAO_WANGYI,  //易效-网易
    RONGYAO_HONOR,  //融耀-荣耀
    YOUDAO,   //有道
    YOU_KU,   //有酷
    XI_MA_LA_YA,  //喜马拉雅
    AI_QI_YI,   //爱奇艺
    DIAN_JING_360,  //点睛360
    BAIDU,  //百度搜索

    /**
     * OTHER is the only constant without a platform comment.
     */
    OTHER,
}
