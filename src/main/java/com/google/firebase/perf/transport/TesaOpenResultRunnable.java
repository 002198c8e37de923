package com.google.firebase.perf.transport;

import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaPresenter;
import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaOpenResponseListener;

import com.solravex.tesalocklibrary.LockOpenResponse;
import com.solravex.tesalocklibrary.TESALockLib;

/**
 * The project's delivery of a TESA lock's open result on the UI thread: an opened door shows as
 * unlocked, anything else as a failed unlock. Nothing is shown once the key view is detached.
 */
public final /* synthetic */ class TesaOpenResultRunnable implements Runnable {
    public final /* synthetic */ TesaOpenResponseListener listener;
    public final /* synthetic */ LockOpenResponse.LockMessage message;
    public final /* synthetic */ TESALockLib.RESULT result;

    public /* synthetic */ TesaOpenResultRunnable(TesaOpenResponseListener listener, LockOpenResponse.LockMessage message, TESALockLib.RESULT result) {
        this.listener = listener;
        this.message = message;
        this.result = result;
    }

    @Override
    public final void run() {
        TesaPresenter presenter = this.listener.presenter;
        if (!presenter.isViewAttached()) {
            return;
        }
        if (this.result == TESALockLib.RESULT.COMPLETED && this.message == LockOpenResponse.LockMessage.DOOR_OPENED) {
            presenter.getView().doorUnlocked();
        } else {
            presenter.getView().doorUnlockedError(Utils.getString(presenter.context, R.string.key_unlockFailed));
        }
    }
}
