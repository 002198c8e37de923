package com.google.firebase.perf.transport;

import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaPresenter;
import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaOpenResponseListener;

import com.solravex.tesalocklibrary.LockOpenResponse;
import com.solravex.tesalocklibrary.TESALockLib;

/**
 * The project's delivery of a TESA lock's open result on the UI thread (a merged name, not
 * Firebase's): an opened door shows as unlocked, anything else as a failed unlock. Nothing is
 * shown once the key view is detached.
 */
public final /* synthetic */ class TransportManager$$ExternalSyntheticLambda1 implements Runnable {
    public final /* synthetic */ TesaOpenResponseListener f$0;
    public final /* synthetic */ LockOpenResponse.LockMessage f$1;
    public final /* synthetic */ TESALockLib.RESULT f$2;

    public /* synthetic */ TransportManager$$ExternalSyntheticLambda1(TesaOpenResponseListener listener, LockOpenResponse.LockMessage message, TESALockLib.RESULT result) {
        this.f$0 = listener;
        this.f$1 = message;
        this.f$2 = result;
    }

    @Override
    public final void run() {
        TesaPresenter presenter = this.f$0.presenter;
        if (!presenter.isViewAttached()) {
            return;
        }
        if (this.f$2 == TESALockLib.RESULT.COMPLETED && this.f$1 == LockOpenResponse.LockMessage.DOOR_OPENED) {
            presenter.getView().doorUnlocked();
        } else {
            presenter.getView().doorUnlockedError(Utils.getString(presenter.context, R.string.key_unlockFailed));
        }
    }
}
