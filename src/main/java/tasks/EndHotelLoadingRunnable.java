package tasks;

import ag.app.android.View.Grab.GrabHotelFragment.GrabHotelsAdapter;

/**
 * Ends the loading state that a hotel click started on the holder's item.
 */
public final class EndHotelLoadingRunnable implements Runnable {
    public final /* synthetic */ GrabHotelsAdapter.HotelViewHolder holder;

    public EndHotelLoadingRunnable(GrabHotelsAdapter.HotelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.grabHotelItem.showLoading(false);
    }
}
