package com.google.firebase.remoteconfig;

import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;
import ag.app.android.View.Components.AgSingleStepper;
import ag.app.android.View.Components.AgTripleStepper;

/**
 * The room filter sheet's stepper listener: f$0 is the
 * sheet, whose stored filter is brought up to date with the steppers when an amount changes.
 */
public final /* synthetic */ class RoomFilterStepperListener implements AgSingleStepper.TopValueListener, AgTripleStepper.AmountListener {
    public final /* synthetic */ Object f$0;

    public /* synthetic */ RoomFilterStepperListener(RoomFilterSheetFragment fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onAmountChanged() {
        ((RoomFilterSheetFragment) this.f$0).setValues();
    }
}
