/*
 * Handles four kinds of click on the hotel info screen, chosen by actionId. Action 0 starts
 * booking, 1 opens the choice of different dates, and 2 toggles the pay-later rate. Any other
 * value calls the number shown in the phone field. Unlike the combined option, this toggle does
 * not change payLaterFCChosen. It only changes the check mark and the rate passed to updateExtras.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.Utils.AppSwitchUtils;

import android.view.View;

public final /* synthetic */ class HotelInfoClickListener implements View.OnClickListener {
    public final /* synthetic */ int actionId;
    public final /* synthetic */ BookAStayHotelFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 2 are matched exactly. Anything else dials the phone number.
        switch (this.actionId) {
            case 0:
                this.fragment.bookStayOnClick();
                return;
            case 1:
                this.fragment.onDifferentDatesClicked();
                return;
            case 2:
                BookAStayHotelFragment bookAStayHotelFragment3 = this.fragment;
                // Refreshes selectedRate before it is read, so getPayLaterRate starts from the
                // current selection.
                bookAStayHotelFragment3.presenter.checkAndUpdateSelectedRate();
                // The check mark's visibility holds the
                // toggle state. Showing it applies the pay-later rate, and hiding it goes back to
                // the selected rate.
                if (bookAStayHotelFragment3.binding.payLaterCheckMarkImage.getVisibility() == View.INVISIBLE) {
                    bookAStayHotelFragment3.binding.payLaterCheckMarkImage.setVisibility(View.VISIBLE);
                    bookAStayHotelFragment3.updateExtras(bookAStayHotelFragment3.presenter.getPayLaterRate(bookAStayHotelFragment3.presenter.selectedRate));
                    return;
                }
                bookAStayHotelFragment3.binding.payLaterCheckMarkImage.setVisibility(View.INVISIBLE);
                bookAStayHotelFragment3.updateExtras(bookAStayHotelFragment3.presenter.selectedRate);
                return;
            default:
                BookAStayHotelFragment bookAStayHotelFragment4 = this.fragment;
                // Dials whatever text the phone number view shows, so that view must hold a
                // number.
                AppSwitchUtils.callPhoneNumber(bookAStayHotelFragment4.getActivity(), bookAStayHotelFragment4.binding.hotelInfoPhoneNumber.getText().toString());
                return;
        }
    }

    public HotelInfoClickListener(BookAStayHotelFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }
}
