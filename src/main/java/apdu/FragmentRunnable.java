package apdu;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Locker.LockerRentDurationFragment.LockerRentDurationFragment;

/**
 * Runs on the UI thread for the locker rent duration screen: its next button stops loading.
 */
public final class FragmentRunnable implements Runnable {
    public final LockerRentDurationFragment fragment;

    public FragmentRunnable(LockerRentDurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((AgButton) fragment.binding.imageProgress).hideLoading();
    }
}
