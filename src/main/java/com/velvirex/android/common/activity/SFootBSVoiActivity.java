package com.velvirex.android.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;

/**
 * 直播间邀请落地页
 * Opened from a live room invitation copied to the clipboard ("$$主播名$$ 标题##主播id-渠道##"):
 * it enters the invited anchor's live room and closes itself.
 */
public class SFootBSVoiActivity extends Activity {

    /**
     * @param anchorId   被邀请进入的主播id
     * @param anchorName 主播名
     */
    public static void start(Context context, String anchorId, String anchorName) {
        if (context == null || TextUtils.isEmpty(anchorId)) {
            return;
        }
        Intent intent = new Intent(context, SFootBSVoiActivity.class);
        intent.putExtra("anchorId", anchorId);
        intent.putExtra("anchorName", anchorName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String anchorId = getIntent().getStringExtra("anchorId");
        if (!TextUtils.isEmpty(anchorId)) {
            LiveLauncher.launch(this, new LiveParams(anchorId));
        }
        finish();
    }
}
