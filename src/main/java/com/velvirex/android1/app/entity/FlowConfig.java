/*
 * Holds the flow config response fields that MainHttpApi.getFlowConfig reads and caches in
 * preferences.
 */
package com.velvirex.android1.app.entity;

public class FlowConfig {

    public int clientLiveSourceBandwidthReportNaturalMinutes;
    public boolean clientLiveSourceBandwidthReportOpen;
    public int anchorFansCountShow = 0;//主播在直播间内显示粉丝数开关

}
