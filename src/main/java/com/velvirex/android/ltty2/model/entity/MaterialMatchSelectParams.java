/*
 * Serializable carrier for one flag, isPublish, which stays false until setPublish(true) is
 * called.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

public class MaterialMatchSelectParams implements Serializable {
    private boolean isPublish;

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }
}
