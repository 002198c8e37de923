/*
 * Uploads every stored opening report in one background task and deletes those reports once the
 * upload succeeds. onStartJob returns false when no reports are stored. Otherwise the task
 * callback ends the job and asks for a retry on failure. The running flag tells onStopJob whether
 * to cancel the task and reschedule.
 */
package com.solravex.tesalocklibrary;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.ArrayList;

/**
 * A JobService to report data online to the server on a background thread.
 */
public final class JobReportLockData extends JobService {

    public boolean running = false;
    public OpeningsUploadTask reportTask;

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        running = true;

        final ArrayList reports = DatabaseHelper.getAllOpeningReports(getBaseContext());
        if (reports.size() > 0) {
            reportTask = new OpeningsUploadTask(reports);
            reportTask.callback = new OpeningsUploadTask.OpeningsCallback() {
                @Override
                public void onSuccess() {
                    // Only the uploaded list is deleted, so reports stored during the upload stay
                    // for a later run.
                    DatabaseHelper.deleteOpeningReports(getBaseContext(), reports);
                    jobFinished(jobParameters, false);
                    running = false;
                }

                @Override
                public void onFailure() {
                    running = false;
                    jobFinished(jobParameters, true);
                }
            };
            reportTask.execute();
            return true;
        }

        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        // This is read before cancelling. True makes both jobFinished and the return value ask for
        // a reschedule.
        boolean modifiedRunning = running;
        if (running && reportTask != null && !reportTask.isCancelled())
            reportTask.cancel(true);
        // Send error means to run again
        jobFinished(jobParameters, modifiedRunning);
        return modifiedRunning;
    }
}
