package com.velvirex.android.common.widget.dialog;

import android.content.Context;

import com.velvirex.android.common.data.bean.MissionBean;

import java.util.List;

/**
 * <p>任务弹窗(长签到文案)</p>
 * MissionDialog for a check-in message longer than 7 characters: the message in a smaller size.
 */
public class LongCheckInMissionDialog extends MissionDialog {

    public LongCheckInMissionDialog(Context context, List<MissionBean> missionList, String checkIn) {
        super(context, missionList, checkIn);
    }

    @Override
    protected float getCheckInTextSize() {
        return 14;
    }
}
