// Stand-in for the MoEngage SDK's MoEHelper: keeps what it is told in memory. Tracked events wait
// until syncInteractionDataNow() flushes them (to nowhere: there is no MoEngage server here); the
// periodic flush schedules the app's ScheduledDataSyncJob with the JobScheduler.
package com.moe.pushlibrary;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.moengage.core.Logger;
import com.moengage.core.ScheduledDataSyncJob;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MoEHelper {
    private static final int DATA_SYNC_JOB_ID = 444;
    private static final long DEFAULT_FLUSH_INTERVAL = 60 * 60 * 1000L;
    private static MoEHelper instance;

    private final Context context;
    private final List<String> pendingEvents = new ArrayList<>();
    private Application application;
    private boolean existingUser;
    private long flushInterval = DEFAULT_FLUSH_INTERVAL;

    private MoEHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MoEHelper(context);
        }
        return instance;
    }

    public void setExistingUser(boolean existingUser) {
        this.existingUser = existingUser;
    }

    /**
     * Only stores the application; the SDK's autoIntegrate registers activity lifecycle callbacks
     * on it to track sessions, which never happens here.
     */
    public void autoIntegrate(Application application) {
        this.application = application;
    }

    public void setFlushInterval(long interval) {
        flushInterval = interval;
    }

    public void setPeriodicFlushState(boolean enabled) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (enabled) {
            scheduler.schedule(new JobInfo.Builder(DATA_SYNC_JOB_ID, new ComponentName(context, ScheduledDataSyncJob.class))
                    .setPeriodic(flushInterval)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build());
        } else {
            scheduler.cancel(DATA_SYNC_JOB_ID);
        }
    }

    /**
     * Events are kept only as text in this list and are lost with the process, whereas the SDK
     * stores them locally for a later sync.
     */
    public synchronized void trackEvent(String action, JSONObject attributes) {
        pendingEvents.add(action + " " + attributes);
    }

    public synchronized void syncInteractionDataNow() {
        Logger.d("syncInteractionDataNow() : flushed " + pendingEvents.size() + " events");
        pendingEvents.clear();
    }
}
