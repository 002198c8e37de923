/*
 * Handles four kinds of click for the hotel's dates, facilities, free-cancellation option and
 * policies, chosen by actionId. Action 0 opens the choice of different dates, and 1 shows the
 * facilities screen inside the fragment. Action 2 toggles the free-cancellation rate, and any
 * other value opens the selected rate's cancellation policy in TermsAndConditionsActivity. The
 * facilities path stores the hotel content before it passes only the hotel code, so the new screen
 * can look the content up by that code.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.Facilities.FacilitiesFragment;
import ag.app.android.View.Introduction.TermsAndConditions.TermsAndConditionsActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final /* synthetic */ class HotelPolicyClickListener implements View.OnClickListener {
    public final /* synthetic */ int actionId;
    public final /* synthetic */ BookAStayHotelFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 2 are matched exactly. Every other id opens the cancellation policy.
        switch (this.actionId) {
            case 0:
                this.fragment.onDifferentDatesClicked();
                return;
            case 1:
                BookAStayHotelFragment bookAStayHotelFragment2 = this.fragment;
                // Without loaded content there are no facilities to show, so the click is ignored.
                if (bookAStayHotelFragment2.presenter.content == null) {
                    return;
                }
                FacilitiesFragment facilitiesFragment = new FacilitiesFragment();
                if (bookAStayHotelFragment2.presenter.content != null && bookAStayHotelFragment2.presenter.content.getHotelCode() != null) {
                    // Stores the content under its hotel code. FacilitiesFragment receives only
                    // that code in the "content" argument, so the code and the stored entry must
                    // match.
                    bookAStayHotelFragment2.bookAStayDb.storeHotelContent(bookAStayHotelFragment2.presenter.content.getHotelCode(), bookAStayHotelFragment2.presenter.content);
                }
                Bundle bundle = new Bundle();
                bundle.putString("content", bookAStayHotelFragment2.presenter.content.getHotelCode());
                facilitiesFragment.setArguments(bundle);
                FragmentManager childFragmentManager = bookAStayHotelFragment2.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
                // The four animations are used for entering, exiting, and then for pop-enter and
                // pop-exit when Back is pressed.
                backStackRecord.setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
                // Replaces whatever is in the hotel fragment's own layout container, using the
                // child fragment manager.
                backStackRecord.replace(R.id.hotelbeds_fragment_layout, facilitiesFragment, null);
                // Adding it to the back stack means Back removes the facilities screen and brings
                // back the hotel details.
                backStackRecord.addToBackStack(null);
                backStackRecord.commit();
                return;
            case 2:
                BookAStayHotelFragment bookAStayHotelFragment3 = this.fragment;
                // Refreshes selectedRate before the toggle reads it.
                bookAStayHotelFragment3.presenter.checkAndUpdateSelectedRate();
                // Same toggle pattern. Showing the check
                // mark hides the plain free-cancellation price and applies the free-cancellation
                // rate. Hiding it restores the price and the selected rate.
                if (bookAStayHotelFragment3.binding.freeCancellationCheckMarkImage.getVisibility() == View.INVISIBLE) {
                    bookAStayHotelFragment3.binding.freeCancellationCheckMarkImage.setVisibility(View.VISIBLE);
                    bookAStayHotelFragment3.binding.freeCancellationPriceLayout.setVisibility(View.INVISIBLE);
                    bookAStayHotelFragment3.updateExtras(bookAStayHotelFragment3.presenter.getFreeCancellationRate(bookAStayHotelFragment3.presenter.selectedRate));
                    return;
                }
                bookAStayHotelFragment3.binding.freeCancellationPriceLayout.setVisibility(View.VISIBLE);
                bookAStayHotelFragment3.binding.freeCancellationCheckMarkImage.setVisibility(View.INVISIBLE);
                bookAStayHotelFragment3.updateExtras(bookAStayHotelFragment3.presenter.selectedRate);
                return;
            default:
                BookAStayHotelFragment bookAStayHotelFragment4 = this.fragment;
                // Nothing opens until a rate is selected, because the policy text comes from that
                // rate.
                if (bookAStayHotelFragment4.presenter.selectedRate != null) {
                    Intent intent = new Intent(bookAStayHotelFragment4.getActivity(), TermsAndConditionsActivity.class);
                    intent.putExtra("CustomTitleKey", Utils.getString(bookAStayHotelFragment4.getContext(), R.string.hotelBedsArea_cancellationPolicies));
                    intent.putExtra("CustomContentKey", bookAStayHotelFragment4.presenter.selectedRate.getCancellationPolicy());
                    // The title and content extras carry the text, and the context key is set to
                    // "Custom" alongside them.
                    intent.putExtra("TermsContextKey", "Custom");
                    bookAStayHotelFragment4.startActivity(intent);
                    if (bookAStayHotelFragment4.getActivity() != null) {
                        // Applied only while the fragment is still attached, since getActivity()
                        // can be null.
                        bookAStayHotelFragment4.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_med_speed);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public HotelPolicyClickListener(BookAStayHotelFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }
}
