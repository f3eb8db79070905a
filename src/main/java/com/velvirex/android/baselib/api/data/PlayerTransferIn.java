/*
 * Serves as a row of a transfer list adapter that chooses its layout from getItemType. Calling
 * setUIType(1) makes a title row; any other value, including the default 0, gives a transfer row.
 * Fee, unit and transfer type can be overwritten through setters, while the player details are
 * read-only.
 */
package com.velvirex.android.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One transfer of a team's player, or (UI type 1) the in/out title row a page puts above them.
 */
public class PlayerTransferIn implements MultiItemEntity {

    private String playerCnName;
    private String playerHeight;
    private String playerPicUrl;
    private String playerPosition;
    private String playerWeight;
    private String startTime;
    /**
     * transferFee is a boxed Double and may be null, so check it before unboxing or formatting it.
     */
    private Double transferFee;
    private String transferFeeUnit;
    private String transferTeamCnAlias;
    /**
     * transferType defaults to 0 and, like the fee and unit, can be replaced after the row is
     * built.
     */
    private int transferType;
    private String typeName;
    /**
     * uIType has only a setter, and nothing reads it except getItemType.
     */
    private int uIType;

    /** Title rows (UI type 1) use layout type 1; transfer rows from the server use type 2. */
    @Override
    public int getItemType() {
        // uIType 0 (never set) or 5 both give 2; only exactly 1 gives 1.
        return uIType == 1 ? 1 : 2;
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

    public Double getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(Double transferFee) {
        this.transferFee = transferFee;
    }

    public String getTransferFeeUnit() {
        return transferFeeUnit;
    }

    public void setTransferFeeUnit(String transferFeeUnit) {
        this.transferFeeUnit = transferFeeUnit;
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
