package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.io.File;

/**
 * Each constructor fixes a pair: QuadaRix with OnResultReadyListener for onMPDataReady, and
 * LogManager with File for onResult. Calling the other method fails its casts with
 * ClassCastException.
 */
public final class LogUploadCallback implements UriLoaderListener, OnMPDataReadyListener
{

    public final Object target;

    public final Object argument;

    public LogUploadCallback(QuadaRix quadaRix, OnResultReadyListener onResultReadyListener)
    {
        target = quadaRix;
        argument = onResultReadyListener;
    }

    public LogUploadCallback(LogManager logManager, File file)
    {
        target = logManager;
        argument = file;
    }

    @Override
    public void onMPDataReady(Object obj, MIError mIError)
    {
        QuadaRix.handleDataSetLoaded((QuadaRix) target, (OnResultReadyListener) argument, (DataSet) obj, mIError);
    }

    @Override
    public void onResult(SdkRequest sdkRequest, String str, int i, String str2)
    {
        ((LogManager) target).onOldPackageUploaded((File) argument, sdkRequest, str, i, str2);
    }
}
