package com.solravex.tesalocklibrary;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Vibrator;

import com.bratevio.bluetoothlowenergy.tasks.BluetoothTask;
import com.bratevio.bluetoothlowenergy.tasks.BluetoothTaskWithExtra;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONObject;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public class LockOpenCompletionHandler implements BluetoothTaskWithExtra.OnCompletion{

    public final Context ctx;
    public final LockCredentials lockRef;
    public final TESALockCompletionCallback callback;

    public LockOpenCompletionHandler(TESALock lock, Context ctx, LockCredentials lockRef, TESALockCompletionCallback callback) {
        this.ctx = ctx;
        this.lockRef = lockRef;
        this.callback = callback;
    }

    @Override public void onCompletion(BluetoothTask.BluetoothTaskResponse response, Object result) {

        Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        LockOpenResponse o = (LockOpenResponse) result;

//REPORT DATA
        if (o.status != CardReadTask.OpenStatus.TIMED_OUT) {
            if(o.data != null && o.data.length > 0) {
                SiteOpeningReport report = new SiteOpeningReport(lockRef.lockId, o);
                DatabaseHelper helper = new DatabaseHelper(ctx);
                try {
                    helper.getReportDao().createOrUpdate(report);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                helper.close();

                final ArrayList<SiteOpeningReport> openings = DatabaseHelper.getAllOpeningReports(ctx);

                OpeningsUploadTask task = new OpeningsUploadTask(openings);
                task.callback = new OpeningsUploadTask.OpeningsCallback() {
                    @Override public void onSuccess() {
                        DatabaseHelper.deleteOpeningReports(ctx,openings);
                    }

                    @Override public void onFailure() {
                        // retry the upload later once any network is available
                        ComponentName component = new ComponentName(ctx, JobReportLockData.class);
                        JobInfo.Builder builder = new JobInfo.Builder(12, component)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                .setMinimumLatency(30*1000);
                        ((JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(builder.build());
                    }
                };
                task.execute(new JSONObject[0]);
            }
        }

        //VIBRATIONS
        if (o.status == CardReadTask.OpenStatus.OPENED) {
            v.vibrate(250);
        }else{
            v.vibrate(250);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            v.vibrate(250);
        }

        callback.onCompletion(response,o);

    }

}
