/*
 * Declares an abstract, raw-typed AsyncTask base that also implements TaskListener<T> and leaves
 * the listener methods to subclasses. Its execution parameters are cast to TaskParameter and its
 * result to TaskResult. The nested UpdateType and Direction enums supply labels for subclasses.
 */
package com.oblevex.justinmobile.obscured;

import android.os.AsyncTask;

import java.util.Objects;

@SuppressWarnings({"deprecation", "rawtypes"})
public abstract class BackgroundTask<T> extends AsyncTask implements TaskListener<T> {

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doInBackground(Object[] objects) {
        TaskParameter[] tasks = (TaskParameter[]) objects;
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Exception ex) {
            ex.getMessage();
            Objects.requireNonNull(null);
            throw null;
        }
    }

    @Override
    public void onPostExecute(Object o) {
        TaskResult result = (TaskResult) o;
    }

    @Override
    public void onCancelled() {
        throw null;
    }

    public enum UpdateType {
        FRAME,
        INFO,
        ERROR
    }

    public enum Direction {
        NONE,
        INPUT,
        OUTPUT
    }
}
