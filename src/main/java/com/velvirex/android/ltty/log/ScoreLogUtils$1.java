package com.velvirex.android.ltty.log;

import android.text.TextUtils;

import com.velvirex.android.common.utils.AppendFile;

class ScoreLogUtils$1 implements Runnable {
    Object dataObject;
    String dataType;

    @Override
    public void run() {
        String json = ScoreLogUtils.toJsonString(this.dataType, this.dataObject);
        // Skips the write when the object was null, of an unhandled type, or failed to serialize.
        if (!TextUtils.isEmpty(json)) {
            AppendFile.writeScoreLog(json);
        }
    }
}
