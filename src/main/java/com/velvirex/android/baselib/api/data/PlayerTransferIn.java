package com.velvirex.android.baselib.api.data;

public class PlayerTransferIn {

    private int itemType;
    private String playerCnName;
    private String playerHeight;
    private String playerPicUrl;
    private String playerPosition;
    private String playerWeight;
    private String startTime;
    private String transferFee;
    private String transferFeeUnit;
    private String transferTeamCnAlias;
    private int transferType;
    private String typeName;
    private int uIType;

    public int getItemType() {
        return itemType;
    }

    public String getPlayerCnName() {
        return playerCnName;
    }

    public String getPlayerHeight() {
        return playerHeight;
    }

    public String getPlayerPicUrl() {
        return playerPicUrl;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public String getPlayerWeight() {
        return playerWeight;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public String getTransferFeeUnit() {
        return transferFeeUnit;
    }

    public String getTransferTeamCnAlias() {
        return transferTeamCnAlias;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setUIType(int uIType) {
        this.uIType = uIType;
    }
}
