/*
 * Holds a team's transfers in two lists of PlayerTransferIn, incoming and outgoing, each with a
 * total fee and the fee's unit. The fee totals are boxed Doubles, so either can be null instead of
 * 0.
 */
package com.velvirex.android.baselib.api.data;

public class PlayerTransfer {

    private java.util.List<com.velvirex.android.baselib.api.data.PlayerTransferIn> inList;
    private Double inTransferFee;
    private String inTransferFeeUnit;
    /**
     * Outgoing entries use the same PlayerTransferIn type as incoming ones; which list holds an
     * entry tells its direction.
     */
    private java.util.List<com.velvirex.android.baselib.api.data.PlayerTransferIn> outList;
    private Double outTransferFee;
    private String outTransferFeeUnit;

    public java.util.List<com.velvirex.android.baselib.api.data.PlayerTransferIn> getInList() {
        return inList;
    }

    public Double getInTransferFee() {
        return inTransferFee;
    }

    public String getInTransferFeeUnit() {
        return inTransferFeeUnit;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.PlayerTransferIn> getOutList() {
        return outList;
    }

    public Double getOutTransferFee() {
        return outTransferFee;
    }

    public String getOutTransferFeeUnit() {
        return outTransferFeeUnit;
    }
}
