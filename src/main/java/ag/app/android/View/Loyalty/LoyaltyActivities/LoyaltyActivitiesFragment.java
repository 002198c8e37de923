package ag.app.android.View.Loyalty.LoyaltyActivities;

import ag.app.android.Model.MyRewards.Entry;
import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.YourActivity.EntryComponent;
import ag.app.android.View.Loyalty.MyRewardsUniverse.LoyaltyUniverseActivity;
import ag.app.android.View.Map.ClickActionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Every activity of the programme, where the universe screen shows the first three.
 */
public class LoyaltyActivitiesFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loyalty_activities_fragment, container, false);
        NavBar navBar = view.findViewById(R.id.nav_bar);
        navBar.setActivityTitleHeader(getString(R.string.myRewards_yourActivity));
        navBar.setLeftActionIcon(NavBar.Icons.backArrow, new ClickActionListener(this));

        LinearLayout list = view.findViewById(R.id.content_layout);
        LoyaltyUniverseActivity activity = (LoyaltyUniverseActivity) getActivity();
        List<Entry> entries = activity != null ? activity.presenter.entryList : null;
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                EntryComponent component = new EntryComponent(getContext());
                // The flags as the universe screen sets them: the list's last entry, then its first.
                component.addActivity(entries.size() == 1 || (i > 0 && i == entries.size() - 1), i == 0, entries.get(i), activity.presenter.reward);
                list.addView(component);
            }
        }
        return view;
    }
}
