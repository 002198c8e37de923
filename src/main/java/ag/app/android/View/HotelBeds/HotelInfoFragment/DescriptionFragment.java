package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.NavBar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * The hotel's whole description, titled with the hotel name, in the full screen sheet.
 */
public class DescriptionFragment extends BaseFragment {

    public static final String DESCRIPTION_KEY = "DescriptionKey";
    public static final String DESCRIPTION_TITLE = "DescriptionTitleKey";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_text_fragment, container, false);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();

        NavBar navBar = view.findViewById(R.id.nav_bar);
        navBar.setActivityTitleHeader(arguments.getString(DESCRIPTION_TITLE, ""));
        navBar.setLeftActionIcon(NavBar.Icons.close, v -> ((DialogFragment) getParentFragment()).dismiss());

        Object description = arguments.getSerializable(DESCRIPTION_KEY);
        ((TextView) view.findViewById(R.id.content_text)).setText(description != null ? description.toString() : "");
        return view;
    }
}
