/*
 * When the system runs this job, it starts LiveAnchorService through BaseService and then tells
 * the system the job is done without asking for a reschedule.
 */
package com.velvirex.android1.app.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.velvirex.android.common.service.BaseService;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScheduleService extends JobService {
    private static final String TAG = ScheduleService.class.getSimpleName();

    /**
     *重写JobService的onStartJob()方法
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        //启动LiveAnchorService
        BaseService.startService(getApplicationContext(), LiveAnchorService.class);
        Log.d(TAG, "ScheduleService启动了PushMessageService");
        //通知系统job已完成
        jobFinished(params, false);
        // Returning false says no work is still running, since jobFinished has already been
        // called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule this job when it is stopped.
        return false;
    }
}
