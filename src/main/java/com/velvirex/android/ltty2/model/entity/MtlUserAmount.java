/*
 * Holds a single integer integralAmount. When it is not set it reads as 0, the same as a real
 * zero.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

public class MtlUserAmount implements Serializable {
    private int integralAmount;

    public int getIntegralAmount() {
        return integralAmount;
    }

    public void setIntegralAmount(int integralAmount) {
        this.integralAmount = integralAmount;
    }
}
