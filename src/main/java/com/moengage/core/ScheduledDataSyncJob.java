/*
 * Runs on Lollipop and later as a JobService: each time the scheduler starts the job, it asks
 * MoEHelper to sync interaction data now.
 */
package com.moengage.core;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.moe.pushlibrary.MoEHelper;

/**
 * Scheduled Job Service for periodic data flush
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScheduledDataSyncJob extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        //Data Sync Method
        MoEHelper.getInstance(getApplicationContext()).syncInteractionDataNow();
        // Returning false tells JobScheduler the job's work is over once this method returns, so
        // no jobFinished call follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False asks JobScheduler not to reschedule the job when it is stopped early.
        return false;
    }
}
