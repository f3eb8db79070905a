package com.velvirex.android.launcher.entity;

import java.io.Serializable;

/**
 * What a live-room launch carries under the "params" key: the anchor whose room opens, the tab to
 * open on, and how to start the page (intent flag, request code, full screen).
 */
public class LiveParams implements Serializable {

    private String anchorId;
    private String tabName;
    private String matchType;
    private int isGreenLive;
    private int flag;
    private int requestCode;
    private boolean openFullScreen;
    /**
     * Where the launch comes from; 100 is a floating window going back to its room.
     */
    private int from;

    public LiveParams() {
    }

    public LiveParams(String anchorId) {
        this.anchorId = anchorId;
    }

    public LiveParams(String anchorId, String tabName) {
        this.anchorId = anchorId;
        this.tabName = tabName;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setIsGreenLive(int isGreenLive) {
        this.isGreenLive = isGreenLive;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isOpenFullScreen() {
        return openFullScreen;
    }

    public void setOpenFullScreen(boolean openFullScreen) {
        this.openFullScreen = openFullScreen;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
