/*
 * Holds state for the screen shown after a material is published: it reads the new material id
 * from the launching Intent and keeps a flag that the screen sets and reads.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.velvirex.android.common.base.BaseViewModel;

/**
 * 发布素材成功的ViewModel
 */
public class PublishMtlSuccessVM extends BaseViewModel {

    private boolean ifNotSendFinish;

    public PublishMtlSuccessVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns an empty string for a null Intent. When the Intent lacks the MTL_ID extra,
     * getStringExtra yields null instead.
     */
    public String getMtlId(Intent intent) {
        String mtlId = "";
        if (intent != null) {
            mtlId = intent.getStringExtra("MTL_ID");
        }
        return mtlId;
    }


    public boolean isIfNotSendFinish() {
        return ifNotSendFinish;
    }

    public void setIfNotSendFinish(boolean ifNotSendFinish) {
        this.ifNotSendFinish = ifNotSendFinish;
    }
}
