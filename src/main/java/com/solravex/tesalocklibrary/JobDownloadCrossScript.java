/*
 * Downloads the cross script plan of one site per run, on a background thread. onStartJob first
 * checks that some site is still unloaded. It then starts a DownloadThread, which waits while
 * another plan download runs, reads the site again and starts a PlanDownloadTask. The task
 * callback stores the plan, clears the link and finishes the job. The fields running, downloadTask
 * and downloadThread are shared between the job callbacks, the thread and the task callbacks.
 * onStopJob uses running to decide whether to ask for a reschedule.
 */
package com.solravex.tesalocklibrary;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.sql.SQLException;

/**
 * A JobService to download the CrossScript plan of a site whose plan has not been loaded yet.
 */
public class JobDownloadCrossScript extends JobService {

    /**
     * Becomes true once work starts and is set back to false when the thread or task callback
     * ends. onStopJob reads it to choose between a reschedule and a drop.
     */
    public boolean running = false;
    public PlanDownloadTask downloadTask;

    public DownloadThread downloadThread = null;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        TesaSite site = DatabaseHelper.findUnloadedCrossScriptSite(getBaseContext());
        if (site == null) {
            // Returning false tells the system there is no work, so jobFinished is never expected.
            return false;
        }
        running = true;

        downloadThread = new DownloadThread(jobParameters);
        downloadThread.start();
        // Returning true means the job stays active until jobFinished is called from the thread or
        // the task callback.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // The value is read before cancelling, because a still-running job must ask to run again.
        boolean modifiedRunning = running;
        if (running && downloadTask != null && !downloadTask.isCancelled())
            downloadTask.cancel(true);
        if(downloadThread != null && !downloadThread.isInterrupted())
            downloadThread.interrupt();
        // Send error means to run again
        jobFinished(jobParameters, modifiedRunning);
        return modifiedRunning;
    }

    public class DownloadThread extends Thread {
        public final JobParameters jobParams;

        public DownloadThread(JobParameters paramsJob){
            this.jobParams = paramsJob;
        }
        public void run(){
            // The check is repeated because the database may change between onStartJob and the
            // start of the thread.
            if (DatabaseHelper.findUnloadedCrossScriptSite(getBaseContext()) == null) {
                running = false;
                jobFinished(jobParams, false);
                return;
            }
            running = true;

            // Wait while another plan download is in progress
            boolean interrupted = false;
            // This polls every two seconds while PlanDownloadTask's shared flag shows another
            // download in progress.
            while (PlanDownloadTask.running.get()) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt is only noted here. The loop keeps polling until the flag
                    // clears, and the check below then returns without calling jobFinished.
                    interrupted = true;
                }
            }

            if(interrupted){
                return;
            }

            // The site is read once more after waiting, since the other download may have loaded
            // it already.
            final TesaSite site = DatabaseHelper.findUnloadedCrossScriptSite(getBaseContext());
            if (site == null) {
                running = false;
                jobFinished(jobParams, false);
                return;
            }

            if (!site.hasLoadedCrossScript && site.crossScriptLink != null) {
                downloadTask = new PlanDownloadTask(site.crossScriptLink);
                downloadTask.callback = new PlanDownloadTask.PlanCallback() {
                    @Override
                    public void onPlanReceived(byte[] plan) {
                        DatabaseHelper dbHelper = new DatabaseHelper(getBaseContext());
                        try {
                            // The row is reloaded by remoteId so that changes made during the
                            // download are kept. If the site is gone or its link was already
                            // cleared, nothing is saved, but the job still finishes without a
                            // retry.
                            TesaSite storedSite = dbHelper.findSite(site.remoteId);
                            if (storedSite != null && storedSite.crossScriptLink != null) {
                                // An empty plan keeps the old crossScr but still marks the site as
                                // loaded, so that site is not downloaded again.
                                if (plan.length > 0)
                                    storedSite.crossScr = plan;

                                storedSite.hasLoadedCrossScript = true;
                                storedSite.crossScriptLink = null;

                                dbHelper.saveSite(storedSite);
                            }
                            jobFinished(jobParams, false);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            // A database failure asks the system to reschedule the job.
                            jobFinished(jobParams, true);
                        }
                        dbHelper.close();
                        running = false;
                    }

                    @Override
                    public void onPlanError() {
                        // A download error asks for a reschedule and leaves the site unloaded, so
                        // a later run retries it.
                        jobFinished(jobParams, true);
                        running = false;
                    }
                };
                downloadTask.execute();
            }
            else {
                // A site with no link has nothing to download, so the job ends without a retry.
                running = false;
                jobFinished(jobParams, false);
            }
        }
    }
}
