/*
 * Carries an update count and a no-network flag, which read 0 and false until set; the two are set
 * independently, so a no-network result may still carry a count.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

public class InfoRefreshBean implements Serializable {

    private int updateNum;
    private boolean isNoNet;

    public int getUpdateNum() {
        return updateNum;
    }

    public boolean isNoNet() {
        return isNoNet;
    }

    public void setNoNet(boolean noNet) {
        isNoNet = noNet;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }
}
