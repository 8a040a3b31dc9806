/*
 * Checks two things the app does at start-up outside any screen. First, that Parse saves an
 * anonymous user and the installation on the server, which the test confirms by reading both back.
 * Second, that the MoEngage data-sync job, already scheduled at start, sends the tracked events in
 * a single run and finishes within that run.
 */
package com.brisania.lotteryresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.moengage.core.ScheduledDataSyncJob;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import android.app.job.JobScheduler;
import android.content.Context;

public class LotteryResultsAppTest extends AppTestCase {

    @Test
    public void startSavesTheAnonymousUserAndTheInstallationOnTheServer() throws Exception {
        // Both object ids appear only once the server has saved the objects, so this wait ends
        // when start-up has finished saving.
        waitUntil(() -> ParseUser.getCurrentUser().getObjectId() != null
                && ParseInstallation.getCurrentInstallation().getObjectId() != null);

        assertTrue(ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser()));
        // read back from the server: get and fetch fail where it does not hold them
        assertNotNull(ParseUser.getQuery().get(ParseUser.getCurrentUser().getObjectId()).getCreatedAt());
        // A reference built from the id alone and then fetched holds the server's copy, whose
        // installationId must match the local installation's.
        ParseObject installation = ParseObject.createWithoutData(ParseInstallation.class,
                ParseInstallation.getCurrentInstallation().getObjectId()).fetch();
        assertEquals(ParseInstallation.getCurrentInstallation().getInstallationId(), installation.getString("installationId"));
    }

    @Test
    public void theDataSyncJobFlushesTheTrackedEvents() {
        JobScheduler scheduler = (JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The app's start must already have scheduled the job under this id.
        assertNotNull(scheduler.getPendingJob(444));
        // Syncing first clears anything already queued, so the log checked below counts only the
        // two events tracked after it.
        MoEHelper.getInstance(context()).syncInteractionDataNow();
        MoEHelper.getInstance(context()).trackEvent("Past Results", new PayloadBuilder().putAttrString("Location", "test").build());
        MoEHelper.getInstance(context()).trackEvent("Past Results", new PayloadBuilder().putAttrString("Location", "again").build());

        // Clearing the log leaves only the job's own output for the check on the MoEngage tag.
        ShadowLog.clear();
        // the flush is done when the job returns: nothing of it is left running
        assertFalse(Robolectric.setupService(ScheduledDataSyncJob.class).onStartJob(null));

        assertTrue(ShadowLog.getLogsForTag("MoEngage").get(0).msg.contains("flushed 2 events"));
    }
}
