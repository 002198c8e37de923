package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BaseRateInfo;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.R;
import ag.app.android.Utils.TextHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.NavBar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * The cancellation policy of the rate chosen on the hotel screen, which that screen stores under
 * "RATE" and the hotel code.
 */
public class CancellationPoliciesFragment extends BaseFragment {

    public static final String cancellationPolicyHeaderTitleKey = "CancellationPolicyHeaderTitleKey";
    public static final String fullHotelKey = "FullHotelKey";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_text_fragment, container, false);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component;
        HotelDb hotelDb = component.hotelDbProvider.get();

        NavBar navBar = view.findViewById(R.id.nav_bar);
        navBar.setActivityTitleHeader(arguments.getString(cancellationPolicyHeaderTitleKey, ""));
        navBar.setLeftActionIcon(NavBar.Icons.close, v -> ((DialogFragment) getParentFragment()).dismiss());

        BookAStayHotel hotel = (BookAStayHotel) arguments.getSerializable(fullHotelKey);
        BaseRateInfo rate = null;
        try {
            rate = hotel != null ? (BaseRateInfo) hotelDb.db.getData("RATE" + hotel.getHotelCode(), BaseRateInfo.class) : null;
        } catch (Exception e) {
            // no stored rate: the general text below is shown
        }
        String policy;
        if (rate != null && !TextHelpers.isBlank(rate.getCancellationPolicy())) {
            policy = rate.getCancellationPolicy();
        } else if (rate != null && rate.isFreeCancellation()) {
            policy = Utils.getString(getContext(), R.string.bookAStay_freeCancellationPolicy);
        } else {
            policy = Utils.getString(getContext(), R.string.bookAStay_nonRefundablePolicy);
        }
        ((TextView) view.findViewById(R.id.content_text)).setText(policy);
        return view;
    }
}
