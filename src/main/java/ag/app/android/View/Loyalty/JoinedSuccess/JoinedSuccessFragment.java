package ag.app.android.View.Loyalty.JoinedSuccess;

import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Map.CommonClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shown once the programme's card is signed. Its button tells the listener, the joining screen,
 * that the programme was joined.
 */
public class JoinedSuccessFragment extends BaseFragment {

    public static final String PROGRAM_NAME_KEY = "ProgramNameKey";

    public Object listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.joined_success_fragment, container, false);
        String programName = getArguments() != null ? getArguments().getString(PROGRAM_NAME_KEY, "") : "";
        ((TextView) view.findViewById(R.id.title_text)).setText(getString(R.string.myRewards_joinedTitle));
        ((TextView) view.findViewById(R.id.content_text)).setText(getString(R.string.myRewards_joinedDescription, programName));
        AgButton doneButton = view.findViewById(R.id.done_button);
        doneButton.setButtonText(getString(R.string.common_ok));
        doneButton.setOnClickListener(new CommonClickListener(this));
        return view;
    }
}
