/*
 * Callback for OpeningsUploadTask that passes its reports to DatabaseHelper.deleteOpeningReports
 * after a 201 reply and leaves them untouched on failure.
 */
package com.solravex.tesalocklibrary;

import android.content.Context;

import java.util.ArrayList;

public final class UploadCallback implements OpeningsUploadTask.OpeningsCallback {
    public final Context context;
    /**
     * Exactly these reports are deleted on success, whatever list the upload task actually sent.
     */
    public final ArrayList reports;

    public UploadCallback(Context context, ArrayList reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public void onSuccess() {
        DatabaseHelper.deleteOpeningReports(context, this.reports);
    }

    @Override
    public void onFailure() {
    }
}
