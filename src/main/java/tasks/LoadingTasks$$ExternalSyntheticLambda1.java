package tasks;

import ag.app.android.View.Grab.GrabHotelFragment.GrabHotelsAdapter;

/**
 * Ends the loading state that a hotel click started on the holder's item.
 */
public final class LoadingTasks$$ExternalSyntheticLambda1 implements Runnable {
    public final /* synthetic */ GrabHotelsAdapter.HotelViewHolder f$0;

    public LoadingTasks$$ExternalSyntheticLambda1(GrabHotelsAdapter.HotelViewHolder holder) {
        this.f$0 = holder;
    }

    @Override
    public final void run() {
        this.f$0.grabHotelItem.showLoading(false);
    }
}
