/*
 * Handles four kinds of click on the hotel details screen, chosen by actionId. Action 0 goes back,
 * 1 toggles the combined pay-later and free-cancellation option, and 2 logs a change-room metric.
 * Any other value opens a map search for the hotel. The toggle changes both the fragment's views
 * and the presenter's payLaterFCChosen, so the screen and the presenter change state together.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

public final /* synthetic */ class HotelActionClickListener implements View.OnClickListener {
    public final /* synthetic */ int actionId;
    public final /* synthetic */ BookAStayHotelFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 2 are matched exactly. Every other id, including negative ones, falls through
        // to the map search.
        switch (this.actionId) {
            case 0:
                Fragment fragment = this.fragment;
                // getActivity() is null once the fragment is detached. In that case the click does
                // nothing.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                    return;
                }
                return;
            case 1:
                BookAStayHotelFragment bookAStayHotelFragment = this.fragment;
                // Runs before selectedRate is read below, so either branch works from the rate
                // this call leaves in place.
                bookAStayHotelFragment.presenter.checkAndUpdateSelectedRate();
                // Showing the check mark hides the alternate
                // price layout, sets payLaterFCChosen to TRUE and applies the combined rate. The
                // next tap reverses all three.
                if (bookAStayHotelFragment.binding.checkMarkImage.getVisibility() == View.INVISIBLE) {
                    bookAStayHotelFragment.binding.checkMarkImage.setVisibility(View.VISIBLE);
                    bookAStayHotelFragment.binding.payLaterWithCancellationPriceLayout.setVisibility(View.INVISIBLE);
                    HotelInfoPresenter hotelInfoPresenter = bookAStayHotelFragment.presenter;
                    hotelInfoPresenter.payLaterFCChosen = Boolean.TRUE;
                    bookAStayHotelFragment.updateExtras(hotelInfoPresenter.getFreeCancellationAndPayLaterRate(hotelInfoPresenter.selectedRate));
                    return;
                }
                bookAStayHotelFragment.binding.checkMarkImage.setVisibility(View.INVISIBLE);
                bookAStayHotelFragment.binding.payLaterWithCancellationPriceLayout.setVisibility(View.VISIBLE);
                HotelInfoPresenter hotelInfoPresenter2 = bookAStayHotelFragment.presenter;
                hotelInfoPresenter2.payLaterFCChosen = Boolean.FALSE;
                bookAStayHotelFragment.updateExtras(hotelInfoPresenter2.selectedRate);
                return;
            case 2:
                // Only logs the tap. Any actual room change happens elsewhere.
                this.fragment.logger.withMetricI(new ChangeRoomMetric(this.fragment));
                return;
            default:
                BookAStayHotelFragment bookAStayHotelFragment3 = this.fragment;
                // Builds a geo URI that searches for the hotel name, e.g. "geo:0,0?q=Grand Hotel".
                // It opens in whatever activity handles ACTION_VIEW for that URI.
                bookAStayHotelFragment3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("geo:0,0?q=" + bookAStayHotelFragment3.presenter.hotel.getName())));
                return;
        }
    }

    /**
     * The fragment passes the id of the action each view should run.
     */
    public HotelActionClickListener(BookAStayHotelFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }
}
